package app.widget.base

import android.content.Context
import app.widget.data.WidgetLayoutData

/**
 * Base of the classes that draw one widget body: the widget's layout data and the context it is
 * drawn in.
 */
open class BaseWidgetContent(@JvmField val data: WidgetLayoutData) {

    val context: Context
        get() = data.context
}
