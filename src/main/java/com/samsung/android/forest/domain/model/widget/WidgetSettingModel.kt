/*
 * Stores one widget's appearance settings and moves them across a Parcel. writeToParcel and
 * createFromParcel use the same field order (uniqueId, componentName, shapeIndex, colorMode,
 * alpha), so the two must change together. Because id is not carried, a model read back from a
 * Parcel always has id null.
 */
package com.samsung.android.forest.domain.model.widget

import android.os.Parcel
import android.os.Parcelable
import app.permission.WidgetType

data class WidgetSettingModel(
    val id: Int? = null,
    val uniqueId: Int,
    val componentName: String = "com.samsung.android.forest.widget.DwGlanceWidgetScreenTimeProvider",
    val shapeIndex: Int = 0,
    val colorMode: Int = 2,
    val alpha: Int = 75
) : Parcelable {
    fun getWidgetType() : WidgetType? {
        // Matches componentName against the known widget types and returns null when none matches.
        return WidgetType.widgetTypes.firstOrNull { it.componentName == componentName }
    }

    override fun toString(): String {
        // The id field is left out of this text.
        return String.format("%d, %s, %d, %d, %d", uniqueId, componentName, shapeIndex, colorMode, alpha)
    }

    override fun describeContents(): Int {
        return 0
    }

    // id는 Parcel에 저장하지 않음
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(uniqueId)
        dest.writeString(componentName)
        dest.writeInt(shapeIndex)
        dest.writeInt(colorMode)
        dest.writeInt(alpha)
    }

    companion object CREATOR : Parcelable.Creator<WidgetSettingModel> {
        override fun createFromParcel(parcel: Parcel): WidgetSettingModel {
            val uniqueId = parcel.readInt()
            // A null string falls back to the same default provider name that the constructor
            // uses.
            val componentName = parcel.readString()
                ?: "com.samsung.android.forest.widget.DwGlanceWidgetScreenTimeProvider"
            val shapeIndex = parcel.readInt()
            val colorMode = parcel.readInt()
            val alpha = parcel.readInt()
            return WidgetSettingModel(null, uniqueId, componentName, shapeIndex, colorMode, alpha)
        }

        override fun newArray(size: Int): Array<WidgetSettingModel?> {
            return arrayOfNulls(size)
        }
    }
}
