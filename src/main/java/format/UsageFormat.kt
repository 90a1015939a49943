package format

import android.content.Context
import app.category2.ForestUtils
import java.text.NumberFormat

/** [millis] of screen time as shown in lists ("1 h 5 min"). */
fun Context.getDuration(millis: Int): String = ForestUtils.formatDuration(this, millis)

/** [percent] (0 to 100) as a percentage in the user's locale. */
fun Context.getPercentString(percent: Int): String =
    NumberFormat.getPercentInstance(resources.configuration.locales[0]).format(percent / 100.0)
