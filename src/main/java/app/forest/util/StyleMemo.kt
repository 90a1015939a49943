package app.forest.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.FontStyleDefaults
import app.ui.StyleDefaults

/**
 * Shared instance for the default family and style.
 */
val DefaultStyle: RowStyle = RowStyle(Family.Default, StyleDefaults.Normal)

/**
 * Returns [DefaultStyle] for the default family and style, otherwise a [RowStyle]
 * remembered for the given pair.
 */
@Composable
fun rememberStyle(
    fontFamily: FontFamilyDefaults,
    fontWeight: FontStyleDefaults,
): RowStyle {
    return when {
        // The default pair never reaches remember and always returns the one shared instance.
        fontFamily == Family.Default && fontWeight == StyleDefaults.Normal -> DefaultStyle
        else -> {
            // A new RowStyle is built only when the family or the weight changes.
            remember(fontFamily, fontWeight) {
                RowStyle(fontFamily, fontWeight)
            }
        }
    }
}
