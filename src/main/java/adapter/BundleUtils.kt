package adapter

import android.widget.TextView
import com.samsung.android.forest.domain.type.PkgCategoryType

/**
 * Binding adapters of the category rows: the category's icon before the text (none without a
 * category).
 */
object BundleUtils {
    @JvmStatic
    fun setCategoryIcon(view: TextView, category: PkgCategoryType?) {
        val icon = category?.let { app.core3.CommonUtils.getCategoryDrawable(it, view.context, false) }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    }

    @JvmStatic
    fun bindCategoryType(view: TextView, categoryType: PkgCategoryType?) = setCategoryIcon(view, categoryType)
}
