/*
 * Turns a preference change into an update of the fragment view model's configFlow, using the
 * request code given at construction to choose the field. Code 0 looks up the new index in the
 * opacity array and stores it as alpha, code 1 parses the string value as the color mode, and any
 * other code stores the value as the shape index.
 */
package app.widget2

import androidx.preference.Preference
import app.forest.coroutine.WidgetHelper
import kotlinx.coroutines.flow.update

class SettingChangeListener(
    private val fragment: WidgetSettingsFragment,
    private val requestCode: Int
) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, value: Any?): Boolean {
        when (requestCode) {
            0 -> {
                // A null value falls back to index 0, so the first opacity entry is used.
                val opacity = WidgetHelper.getOpacityArray(
                    fragment.resources,
                    fragment.requireContext()
                )[value as Int? ?: 0]

                fragment.viewModel.configFlow.update { current ->
                    current.copy(alpha = opacity)
                }
            }

            1 -> {
                fragment.viewModel.configFlow.update { current ->
                    current.copy(colorMode = (value as String?)?.toInt() ?: 0)
                }
            }

            else -> {
                val shapeIndex = value as Int? ?: 0
                fragment.viewModel.configFlow.update { current ->
                    current.copy(shapeIndex = shapeIndex)
                }
            }
        }

        // Returning true lets the preference accept and keep the new value.
        return true
    }
}
