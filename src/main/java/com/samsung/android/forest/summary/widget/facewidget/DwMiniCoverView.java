/*
 * Mini-cover variant that fills the mini cover layout under the "miniview_cover" extra key. It
 * reads its title and used-time text sizes once in the constructor, but reads the no-access size
 * and the title padding each time they are needed. All of them are scaled by densityRate in the
 * base class.
 */
package com.samsung.android.forest.summary.widget.facewidget;

import android.content.Context;
import android.widget.RemoteViews;

import com.samsung.android.forest.R;

import j1.ScreenTimeData;

import j6.SizeUtil;

import p4.Analytics;

public final class DwMiniCoverView extends AbsDwCoverView {
    /**
     * Extra key for this variant's RemoteViews in the broadcast intent.
     */
    private final String coverTAG = "miniview_cover";
    private final int screenTimeTitleTextSize;
    private final int screenTimeUsedTextSize;

    public DwMiniCoverView(Context context) {
        super(context);
        Analytics.checkNotNullParameter(context, "context");
        this.screenTimeTitleTextSize = context.getResources().getDimensionPixelSize(R.dimen.face_widget_mini_cover_screen_time_title_text_size);
        this.screenTimeUsedTextSize = context.getResources().getDimensionPixelSize(R.dimen.face_widget_mini_cover_screen_time_used_text_size);
    }

    private final void setViewPadding(RemoteViews remoteViews) {
        // Sets only the title's bottom padding, scaled by densityRate; the other three sides are
        // set to 0.
        remoteViews.setViewPadding(R.id.face_widget_screen_time_title, 0, 0, 0, SizeUtil.roundToInt(((float) getContext().getResources().getDimensionPixelSize(R.dimen.face_widget_mini_cover_screen_time_title_padding_bottom)) * getDensityRate()));
    }

    @Override
    public String getCoverTAG() {
        return this.coverTAG;
    }

    @Override
    public int getNoAccessTextSize() {
        // Not cached, unlike the other sizes: it is read from the current context each time,
        // including a context that updateCoverView has replaced.
        return getContext().getResources().getDimensionPixelSize(R.dimen.face_widget_mini_cover_no_access_text_size);
    }

    @Override
    public RemoteViews getRestrictedOffView() {
        RemoteViews remoteViews = new RemoteViews(getContext().getPackageName(), R.layout.mini_cover_layout);
        setNoAccessView(remoteViews);
        FaceWidgetUtil.INSTANCE.setDisableFeatureTextViewText(getContext(), remoteViews);
        setNoAccessTextSize(remoteViews);
        setupPendingIntent(remoteViews);
        return remoteViews;
    }

    @Override
    public int getScreenTimeTitleTextSize() {
        return this.screenTimeTitleTextSize;
    }

    @Override
    public int getScreenTimeUsedTextSize() {
        return this.screenTimeUsedTextSize;
    }

    @Override
    public RemoteViews getScreenTimeView(ScreenTimeData screenTimeData) {
        // Each call inflates a new mini layout, then sets the data, sizes, padding and click
        // intent on it.
        RemoteViews remoteViews = new RemoteViews(getContext().getPackageName(), R.layout.mini_cover_layout);
        setScreenTimeData(remoteViews, screenTimeData);
        setScreenTimeTextSize(remoteViews);
        setViewPadding(remoteViews);
        setupPendingIntent(remoteViews);
        return remoteViews;
    }
}
