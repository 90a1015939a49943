package app.widget.data

import J1.b_2
import J1.f_2
import X3.t_2
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel

class WidgetSettingSerializer : WidgetStateSerializer() {

    override fun write(prefs: b_2, data: Any) {
        // Throws ClassCastException when data is not a WidgetSettingModel.
        val s = data as WidgetSettingModel
        // A null id is written as -1, so -1 here means no id.
        prefs.b(idKey, s.id ?: -1)
        prefs.b(uniqueIdKey, s.uniqueId)
        prefs.b(componentNameKey, s.componentName)
        prefs.b(shapeIndexKey, s.shapeIndex)
        prefs.b(colorModeKey, s.colorMode)
        prefs.b(alphaKey, s.alpha)

    }

    companion object {
        val idKey: f_2<Int> = f_2("id")
        val uniqueIdKey: f_2<Int> = f_2("uniqueId")
        val componentNameKey: f_2<String> = t_2.N("componentName")
        val shapeIndexKey: f_2<Int> = f_2("shapeIndex")
        val colorModeKey: f_2<Int> = f_2("colorMode")
        val alphaKey: f_2<Int> = f_2("alpha")
    }
}
