/*
 * Builds one row of the app-timer widget's collection as RemoteViews from an AppTimerEntity.
 * getRemoteView resolves the entity's packages to app records, shows the first app's icon (gray
 * when the limit is exceeded), the timer name and a count badge for groups. It then asks
 * AppTimerWidgetViewUtils for the colored remaining-time text and its plain spoken form. Last, it
 * attaches a fill-in intent carrying the observer id, which RemoteViews merges into the
 * collection's click template.
 */
package com.samsung.android.forest.apptimer.widget.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RemoteViews;

import timer.AppTimerEntity;

import appinfo.AppInfoRecord;

import com.samsung.android.forest.R;
import com.samsung.android.forest.widget.ScreenTimeDataUtil;

import java.util.List;

import utils.IconUtils;

import app.AngleUtils;

import resource.ResStrategy;

public final class AppTimerRemoteListView {

    /**
     * Shared stateless instance; the private constructor keeps it the only one.
     */
    public static final AppTimerRemoteListView INSTANCE = new AppTimerRemoteListView();

    private AppTimerRemoteListView() {
    }

    /**
     * The action is bound to this app's own package, so only it can receive the click, and the
     * observer id tells the receiver which timer was tapped.
     */
    private Intent getIntent(Context context, AppTimerEntity appTimerInfo) {
        Intent intent = new Intent("com.samsung.android.forest.widget.WIDGET_OPEN_APP_TIMER");
        intent.setPackage(context.getPackageName());
        intent.putExtra("WIDGET_APP_TIMER_OBSERVER_ID", appTimerInfo.observerId);
        return intent;
    }

    /**
     * Draws src into a new ARGB_8888 bitmap of the same size through a saturation-0 color matrix,
     * giving a gray copy and leaving src untouched.
     */
    private Bitmap grayScale(Bitmap src) {
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(src, 0f, 0f, paint);
        return bitmap;
    }

    public final RemoteViews getRemoteView(Context context, AppTimerEntity data, ResStrategy resStrategy, boolean isWallpaperDark) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_app_timer_item_collection);
        remoteViews.setInt(R.id.widget_app_timer_app_name, "setTextColor", resStrategy.getPrimaryTextColor());

        List<AppInfoRecord> apps = AngleUtils.getAppInfoList(context, data.packageNames);
        // Only the first resolved app supplies the icon, so apps must not be empty or get(0)
        // throws.
        Drawable d = IconUtils.getAppIcon(context, resStrategy.getPrimaryTextColor(), apps.get(0).packageName);

        // With no icon, the image, name and count views keep their layout defaults, but the time
        // text and click intent below are still set.
        if (d != null) {
            SpannableString appName = ScreenTimeDataUtil.getAppNameText(context, data.name, isWallpaperDark);

            Bitmap icon = ScreenTimeDataUtil.toBitmap(d,
                    context.getResources().getDimensionPixelSize(R.dimen.widget_icon_width),
                    context.getResources().getDimensionPixelSize(R.dimen.widget_icon_height));

            remoteViews.setImageViewBitmap(R.id.widget_app_timer_image, (data.isExceeded) ? grayScale(icon) : icon);
            remoteViews.setTextViewText(R.id.widget_app_timer_app_name, appName);

            // The badge appears only for groups of two or more apps, e.g. three packages show "3";
            // a single app hides it.
            if (apps.size() <= 1) {
                remoteViews.setViewVisibility(R.id.widget_app_timer_app_count, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.widget_app_timer_app_count, View.VISIBLE);
                remoteViews.setTextViewText(R.id.widget_app_timer_app_count, String.valueOf(apps.size()));
                remoteViews.setTextColor(R.id.widget_app_timer_app_count, resStrategy.getCountTextColor());
            }
        }
        AppTimerWidgetViewUtils appTimerWidgetViewUtils = AppTimerWidgetViewUtils.INSTANCE;
        SpannableString setAppTimerTimeText = appTimerWidgetViewUtils.setAppTimerTimeText(context, data, resStrategy.getPrimaryTextColor(),
                resStrategy.getSecondaryTextColor());

        // On a dark wallpaper a shadow appearance covers the whole text, from 0 to its length, on
        // top of the color spans already set.
        if (isWallpaperDark && setAppTimerTimeText != null) {
            setAppTimerTimeText.setSpan(
                    new TextAppearanceSpan(context, R.style.WhiteTextShadowTextAppearance),
                    0, setAppTimerTimeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        remoteViews.setTextViewText(R.id.widget_app_timer_left_time, setAppTimerTimeText);
        // The spoken description uses the plain string, so screen readers get the same message
        // without styling.
        remoteViews.setContentDescription(R.id.widget_app_timer_left_time, appTimerWidgetViewUtils.getAppTimerTimeString(context, data));
        remoteViews.setOnClickFillInIntent(R.id.widget_app_timer_collection, getIntent(context, data));
        return remoteViews;
    }
}
