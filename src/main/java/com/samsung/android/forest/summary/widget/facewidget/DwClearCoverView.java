/*
 * Clear-cover variant that fills the clear cover layout under the "clear_cover" extra key. Its raw
 * text sizes are read once in the constructor, and the title's bottom padding is read and scaled
 * by densityRate on each build.
 */
package com.samsung.android.forest.summary.widget.facewidget;

import android.content.Context;
import android.widget.RemoteViews;

import com.samsung.android.forest.R;

import j1.ScreenTimeData;

import j6.SizeUtil;

import p4.Analytics;

public final class DwClearCoverView extends AbsDwCoverView {
    /**
     * Extra key for this variant's RemoteViews in the broadcast intent.
     */
    private final String coverTAG = "clear_cover";
    private final int noAccessTextSize;
    private final int screenTimeTitleTextSize;
    private final int screenTimeUsedTextSize;

    public DwClearCoverView(Context context) {
        super(context);
        Analytics.checkNotNullParameter(context, "context");
        this.screenTimeTitleTextSize = context.getResources().getDimensionPixelSize(R.dimen.face_widget_clear_cover_title_text_size);
        this.screenTimeUsedTextSize = context.getResources().getDimensionPixelSize(R.dimen.face_widget_clear_cover_content_text_size);
        // The no-access text reuses the title dimension, so both always render at the same scaled
        // size.
        this.noAccessTextSize = context.getResources().getDimensionPixelSize(R.dimen.face_widget_clear_cover_title_text_size);
    }

    private final void setViewPadding(RemoteViews remoteViews) {
        // Only the title's bottom padding is set; the other sides are forced to 0 and the padding
        // is scaled by the current densityRate.
        remoteViews.setViewPadding(R.id.face_widget_screen_time_title, 0, 0, 0, SizeUtil.roundToInt(((float) getContext().getResources().getDimensionPixelSize(R.dimen.face_widget_clear_cover_title_margin_bottom)) * getDensityRate()));
    }

    @Override
    public String getCoverTAG() {
        return this.coverTAG;
    }

    @Override
    public int getNoAccessTextSize() {
        return this.noAccessTextSize;
    }

    @Override
    public RemoteViews getRestrictedOffView() {
        // Order of steps: switch to the no-access state, fill its text, size it, then attach the
        // click intent.
        RemoteViews remoteViews = new RemoteViews(getContext().getPackageName(), R.layout.clear_cover_layout);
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
        // Each call inflates a new RemoteViews, so the text, sizes, padding and clicks are all set
        // again from scratch.
        RemoteViews remoteViews = new RemoteViews(getContext().getPackageName(), R.layout.clear_cover_layout);
        setScreenTimeData(remoteViews, screenTimeData);
        setScreenTimeTextSize(remoteViews);
        setViewPadding(remoteViews);
        setupPendingIntent(remoteViews);
        return remoteViews;
    }
}
