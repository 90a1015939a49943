package support

import android.widget.TextView
import androidx.databinding.adapters.TextViewBindingAdapter
import org.json.JSONArray

/** Small statics shared by the bindings and the push SDK's upload request. */
object SupportUtils {

    /** True for a missing or empty array (the upload request leaves such sections out). */
    @JvmStatic
    fun isEmptyArray(array: JSONArray?): Boolean = array == null || array.length() == 0

    /** Sets [text] only when it differs from what [view] shows (data binding's text setter). */
    @JvmStatic
    fun setTextIfChanged(view: TextView, text: CharSequence?) = TextViewBindingAdapter.setText(view, text)
}
