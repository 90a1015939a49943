/*
 * Builds side cover RemoteViews on top of the shared cover base class, which supplies context,
 * densityRate and the helpers for data, text size and click handling. Both views inflate
 * side_cover_layout and apply the icon and right padding, both scaled by densityRate. The pending
 * intent is attached last.
 */
package com.samsung.android.forest.summary.widget.facewidget

import android.content.Context
import android.widget.RemoteViews
import androidx.core.content.res.ResourcesCompat
import com.samsung.android.forest.R
import com.samsung.android.forest.widget.ScreenTimeDataUtil
import data.ScreenTimeData
import util.DensityUtil

class DwSideCoverView(context: Context) : AbsDwCoverView(context) {

    override val coverTAG: String
        get() {
            return "side_cover"
        }

    /**
     * This size is re-read on every access. The two sizes below are read once, at construction.
     */
    override val noAccessTextSize: Int
        get() {
            return context.resources.getDimensionPixelSize(R.dimen.face_widget_side_cover_content_text_size)
        }

    override val screenTimeUsedTextSize: Int = context.resources.getDimensionPixelSize(R.dimen.face_widget_side_cover_content_text_size)

    override val screenTimeTitleTextSize: Int = context.resources.getDimensionPixelSize(R.dimen.face_widget_side_cover_title_text_size)

    /**
     * Each read builds a new RemoteViews showing the no-access state with the disabled-feature
     * text.
     */
    override val restrictedOffView: RemoteViews
        get() {
            val remoteViews = RemoteViews(context.packageName, R.layout.side_cover_layout)
            setNoAccessView(remoteViews)
            FaceWidgetUtil.setDisableFeatureTextViewText(context, remoteViews)
            setNoAccessTextSize(remoteViews)
            setCoverIconSize(remoteViews)
            setViewPadding(remoteViews)
            setupPendingIntent(remoteViews)
            return remoteViews
        }

    private fun setCoverIconSize(view: RemoteViews) {
        val d = ResourcesCompat.getDrawable(context.resources, R.drawable.app_adaptive_ic_digital_wellbeing, context.theme)
        // Without the drawable, the icon view keeps whatever the layout sets.
        if (d == null) {
            return
        }
        d.alpha = OPACITY_80
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.face_widget_side_cover_icon_size).toFloat()
        // For example, a 40 px size with densityRate 1.5 gives round(60.0) = 60, used as both
        // bitmap width and height.
        val iconSizeScaled = Math.round(densityRate * iconSize)
        view.setImageViewBitmap(R.id.face_widget_cover_icon, ScreenTimeDataUtil.toBitmap(d, iconSizeScaled, iconSizeScaled))
    }

    override fun getScreenTimeView(screenTimeData: ScreenTimeData): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.side_cover_layout)
        setScreenTimeData(remoteViews, screenTimeData)
        setCoverIconSize(remoteViews)
        setScreenTimeTextSize(remoteViews)
        setViewPadding(remoteViews)
        setupPendingIntent(remoteViews)
        return remoteViews
    }

    fun setViewPadding(remoteViews: RemoteViews) {
        val padding = context.resources.getDimensionPixelSize(R.dimen.face_widget_side_cover_icon_padding).toFloat()
        // Only the right side is padded. For example, 8 px at densityRate 1.25 gives 10.
        val right = DensityUtil.roundToInt(densityRate * padding)
        remoteViews.setViewPadding(R.id.face_widget_cover_icon, 0, 0, right, 0)
    }

    companion object {
        private const val OPACITY_80 = 204 // 255 * 80%
    }
}
