/*
 * Holds an app timer icon's colour and key. The two getters replace a missing value with a
 * fallback and store it back, so later calls return the same value.
 */
package com.samsung.android.forest.domain.model.apptimer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import palette.IconColors
import kotlin.random.Random

@Parcelize
data class IconData(
    // One of the first seven icon colours, picked at random
    var color: Int? = IconColors.COLORS[Random.nextInt(7)],
    var key: String? = "app_timer_icon_00",
) : Parcelable {
    fun getColorOrRandom(): Int =
        color ?: IconColors.COLORS[Random.nextInt(7)].also {
            color = it
        }

    /**
     * An empty key gets the default too, not just a null one.
     */
    fun getKeyOrDefault(): String =
        (if (key.isNullOrEmpty()) {
            "app_timer_icon_00"
        } else {
            key!!
        }).also {
            key = it
        }
}
