/*
 * Fills the hooks of the base widget settings activity to preview the app timer widget in two
 * layouts: a timer list when access is granted and a no-access screen otherwise. With access
 * granted, onCreate starts a WidgetDataLoader whose result reaches onCompleteAppTimerAction. That
 * callback copies the timer list, refreshes the list view and opens setPreviewContentsAvailable.
 * setPreviewContents blocks on that condition, so it waits until the data has arrived or onPause
 * has opened it. The preview hooks read both view bindings and raise the not-initialized error
 * unless setLayoutBinding has stored them first.
 */
package com.samsung.android.forest.apptimer.widget;

import android.os.Bundle;
import android.os.ConditionVariable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import entity.AppTimerEntity;

import widgetdata.AppTimerWidgetCallback;
import widgetdata.WidgetDataLoader;

import databinding.DwNoAccessScreenTimeBinding;
import databinding.DwScreenTimeBinding;

import com.samsung.android.forest.R;
import com.samsung.android.forest.widget.BaseWidgetSettingActivity;
import com.samsung.android.forest.widget.ScreenTimeDataUtil;

import java.util.ArrayList;

import logging.Logger;

import analytics.Analytics;

public final class DwWidgetAppTimerSettingActivity extends BaseWidgetSettingActivity implements AppTimerWidgetCallback {
    /**
     * Binding for the layout used when access is granted. It is stored by setLayoutBinding and
     * read by the preview hooks.
     */
    private DwScreenTimeBinding gratedViewBinding;
    /**
     * Binding for the no-access layout, also stored by setLayoutBinding. The preview hooks style
     * it together with the granted layout whatever isGranted() returns.
     */
    private DwNoAccessScreenTimeBinding noGratedViewBinding;
    /**
     * Created in onCreate. setPreviewContents gives it the resource strategy and current setting
     * and attaches it to the list view, and updateAppTimerListView gives it the timer list.
     */
    private DwWidgetAppTimerListViewAdapter listViewAdapter;

    private final String tag = "DwWidgetAppTimerSettingActivity";
    /**
     * Empty until the first loader callback, which replaces it with a fresh copy.
     */
    private ArrayList<AppTimerEntity> list = new ArrayList();
    /**
     * Gate between the loader callback and setPreviewContents. Nothing here calls close(), so once
     * opened it stays open and later block() calls return at once.
     */
    private final ConditionVariable setPreviewContentsAvailable = new ConditionVariable();

    /**
     * Handed to the base class through getWidgetIntent. getClassName returns className the same
     * way.
     */
    private final String widgetIntent = "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_APP_TIMER";
    private final String className = "com.samsung.android.forest.widget.DwWidgetAppTimerProvider";

    /**
     * Returns the background image of whichever layout matches isGranted(): the granted binding's
     * view with access, the no-access binding's view without. A binding not yet stored raises the
     * not-initialized error, so setLayoutBinding must run before this.
     */
    @Override // com.samsung.android.forest.widget.BaseWidgetSettingActivity
    public ImageView getBackgroundImageView() {
        if (isGranted()) {
            DwScreenTimeBinding dwScreenTimeBinding = this.gratedViewBinding;
            if (dwScreenTimeBinding != null) {
                ImageView imageView = dwScreenTimeBinding.widgetBackgroundImageview;
                Analytics.checkValueNotNull(imageView, "gratedViewBinding.widgetBackgroundImageview");
                return imageView;
            }
            Analytics.throwNotInitialized("gratedViewBinding");
            throw null;
        } else {
            DwNoAccessScreenTimeBinding dwNoAccessScreenTimeBinding = this.noGratedViewBinding;
            if (dwNoAccessScreenTimeBinding != null) {
                ImageView imageView2 = dwNoAccessScreenTimeBinding.widgetBackgroundImageview;
                Analytics.checkValueNotNull(imageView2, "noGratedViewBinding.widgetBackgroundImageview");
                return imageView2;
            }
        }
        Analytics.throwNotInitialized("noGratedViewBinding");
        throw null;
    }

    @Override // com.samsung.android.forest.widget.BaseWidgetSettingActivity
    public String getClassName() {
        return this.className;
    }

    @Override // com.samsung.android.forest.widget.BaseWidgetSettingActivity
    public String getWidgetIntent() {
        return this.widgetIntent;
    }

    /**
     * A null list from the loader is treated as empty, which shows the no-item text instead of the
     * list. The entries are copied into a new ArrayList, so later changes to the caller's list do
     * not reach this activity. The gate opens only after the views are updated, so a
     * setPreviewContents call waiting on it proceeds with the new list in place.
     */
    @Override // widgetdata.AppTimerWidgetCallback
    public void onCompleteAppTimerAction(ArrayList<AppTimerEntity> appTimerList) {
        Logger.log(this.tag, "onCompleteAppTimerAction()");
        this.list = new ArrayList();
        if (appTimerList != null) {
            this.list.addAll(appTimerList);
        }
        updateAppTimerListView();
        this.setPreviewContentsAvailable.open();
    }

    /**
     * Creating the adapter before super.onCreate means it already exists if a hook reading it runs
     * during the base onCreate. Data is loaded only with access granted. Without access no load
     * starts, but setPreviewContents then does not wait on the gate.
     */
    @Override // com.samsung.android.forest.widget.BaseWidgetSettingActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        this.listViewAdapter = new DwWidgetAppTimerListViewAdapter();
        super.onCreate(savedInstanceState);
        if (isGranted()) {
            setupWidgetData();
        }
    }

    /**
     * Opening the gate on pause releases a setPreviewContents call still blocked on it, so leaving
     * the screen does not wait indefinitely for loader data.
     */
    @Override // com.samsung.android.forest.widget.BaseWidgetSettingActivity, android.app.Activity
    public void onPause() {
        super.onPause();
        if (isGranted()) {
            this.setPreviewContentsAvailable.open();
        }
    }

    /**
     * Both bindings come out of the common setting binding. The preview hooks below depend on them
     * being stored here first.
     */
    @Override // com.samsung.android.forest.widget.BaseWidgetSettingActivity
    public void setLayoutBinding() {
        DwScreenTimeBinding dwScreenTimeBinding = getCommonWidgetSettingBinding().widgetSettingAppTimer;
        Analytics.checkValueNotNull(dwScreenTimeBinding, "commonWidgetSettingBinding.widgetSettingAppTimer");
        this.gratedViewBinding = dwScreenTimeBinding;
        DwNoAccessScreenTimeBinding dwNoAccessScreenTimeBinding = getCommonWidgetSettingBinding().widgetSettingNoAccessAppTimer;
        Analytics.checkValueNotNull(dwNoAccessScreenTimeBinding, "commonWidgetSettingBindi\u2026etSettingNoAccessAppTimer");
        this.noGratedViewBinding = dwNoAccessScreenTimeBinding;
    }

    /**
     * The outer background follows the theme. The inner background takes the opposite variant:
     * bright inside a dark theme, dark inside a light one.
     */
    @Override // com.samsung.android.forest.widget.BaseWidgetSettingActivity
    public void setPreviewBgImage() {
        int bgImage;
        super.setPreviewBgImage();
        DwScreenTimeBinding dwScreenTimeBinding = this.gratedViewBinding;
        if (dwScreenTimeBinding != null) {
            String utilTag = ScreenTimeDataUtil.TAG;
            if (ScreenTimeDataUtil.isDarkTheme(this, getCurrentSetting())) {
                bgImage = R.drawable.widget_app_timer_rect_shape_dark;
            } else {
                bgImage = R.drawable.widget_app_timer_rect_shape;
            }
            dwScreenTimeBinding.widgetBackgroundImageview.setImageResource(bgImage);
            DwScreenTimeBinding dwScreenTimeBinding2 = this.gratedViewBinding;
            if (dwScreenTimeBinding2 != null) {
                dwScreenTimeBinding2.widgetInsideBackground.setImageResource(ScreenTimeDataUtil.isDarkTheme(this, getCurrentSetting()) ? R.drawable.widget_inside_background_rect_shape_bright : R.drawable.widget_inside_background_rect_shape_dark);
                // Maps the setting's opacity percentage onto 0–255 with integer division. For
                // example, 50 gives 50*255/100 = 127, 100 gives 255 and 0 gives 0.
                int alpha = (getCurrentSetting().opacity * 255) / 100;
                DwScreenTimeBinding dwScreenTimeBinding3 = this.gratedViewBinding;
                if (dwScreenTimeBinding3 != null) {
                    dwScreenTimeBinding3.widgetInsideBackground.setImageAlpha(alpha);
                    return;
                }
            }
            Analytics.throwNotInitialized("gratedViewBinding");
            throw null;
        }
        Analytics.throwNotInitialized("gratedViewBinding");
        throw null;
    }

    /**
     * With access granted this first waits on the gate, so the adapter is normally set up after
     * the loader callback has filled the list; onPause can also release the wait. Without access
     * it proceeds at once.
     */
    @Override // com.samsung.android.forest.widget.BaseWidgetSettingActivity
    public void setPreviewContents() {
        if (isGranted()) {
            this.setPreviewContentsAvailable.block();
        }
        // The title color is read once and reused for the granted title and both no-access text
        // views.
        int titleFontColor = getResStrategy().getTitleColor();
        DwScreenTimeBinding dwScreenTimeBinding = this.gratedViewBinding;
        if (dwScreenTimeBinding != null) {
            dwScreenTimeBinding.widgetTitleAppTimer.setTextColor(titleFontColor);
            DwWidgetAppTimerListViewAdapter dwWidgetAppTimerListViewAdapter = this.listViewAdapter;
            if (dwWidgetAppTimerListViewAdapter != null) {
                dwWidgetAppTimerListViewAdapter.setWidgetResStrategy(getResStrategy());
                DwWidgetAppTimerListViewAdapter dwWidgetAppTimerListViewAdapter2 = this.listViewAdapter;
                if (dwWidgetAppTimerListViewAdapter2 != null) {
                    dwWidgetAppTimerListViewAdapter2.setWidgetSettingArgument(getCurrentSetting());
                    DwScreenTimeBinding dwScreenTimeBinding2 = this.gratedViewBinding;
                    if (dwScreenTimeBinding2 != null) {
                        DwWidgetAppTimerListViewAdapter dwWidgetAppTimerListViewAdapter3 = this.listViewAdapter;
                        if (dwWidgetAppTimerListViewAdapter3 != null) {
                            dwScreenTimeBinding2.widgetAppTimerList.setAdapter(dwWidgetAppTimerListViewAdapter3);
                            DwScreenTimeBinding dwScreenTimeBinding3 = this.gratedViewBinding;
                            if (dwScreenTimeBinding3 != null) {
                                dwScreenTimeBinding3.widgetAppTimerNoItem.setTextColor(getResStrategy().getNoItemColor());
                                DwNoAccessScreenTimeBinding dwNoAccessScreenTimeBinding = this.noGratedViewBinding;
                                if (dwNoAccessScreenTimeBinding != null) {
                                    dwNoAccessScreenTimeBinding.widgetNoAccessTitle.setTextColor(titleFontColor);
                                    DwNoAccessScreenTimeBinding dwNoAccessScreenTimeBinding2 = this.noGratedViewBinding;
                                    if (dwNoAccessScreenTimeBinding2 != null) {
                                        dwNoAccessScreenTimeBinding2.widgetNoAccessContent.setTextColor(titleFontColor);
                                        return;
                                    }
                                    Analytics.throwNotInitialized("noGratedViewBinding");
                                    throw null;
                                }
                                Analytics.throwNotInitialized("noGratedViewBinding");
                                throw null;
                            }
                            Analytics.throwNotInitialized("gratedViewBinding");
                            throw null;
                        }
                        Analytics.throwNotInitialized("listViewAdapter");
                        throw null;
                    }
                    Analytics.throwNotInitialized("gratedViewBinding");
                    throw null;
                }
                Analytics.throwNotInitialized("listViewAdapter");
                throw null;
            }
            Analytics.throwNotInitialized("listViewAdapter");
            throw null;
        }
        Analytics.throwNotInitialized("gratedViewBinding");
        throw null;
    }

    /**
     * Both layouts get the same refresh icon from the resource strategy. Only the no-access layout
     * shows last-updated text, which is colored and filled here.
     */
    @Override // com.samsung.android.forest.widget.BaseWidgetSettingActivity
    public void setPreviewRefreshView() {
        int resId = getResStrategy().getRefreshIcon();
        DwScreenTimeBinding dwScreenTimeBinding = this.gratedViewBinding;
        if (dwScreenTimeBinding != null) {
            dwScreenTimeBinding.widgetRefresh.refreshIcon.setImageResource(resId);
            DwNoAccessScreenTimeBinding dwNoAccessScreenTimeBinding = this.noGratedViewBinding;
            if (dwNoAccessScreenTimeBinding != null) {
                dwNoAccessScreenTimeBinding.widgetRefresh.refreshIcon.setImageResource(resId);
                DwNoAccessScreenTimeBinding dwNoAccessScreenTimeBinding2 = this.noGratedViewBinding;
                if (dwNoAccessScreenTimeBinding2 != null) {
                    dwNoAccessScreenTimeBinding2.widgetNoAccessLastUpdated.setTextColor(getResStrategy().getLastUpdatedColor());
                    String timeMsg = ScreenTimeDataUtil.getLastUpdatedText(this);
                    DwNoAccessScreenTimeBinding dwNoAccessScreenTimeBinding3 = this.noGratedViewBinding;
                    if (dwNoAccessScreenTimeBinding3 != null) {
                        dwNoAccessScreenTimeBinding3.widgetNoAccessLastUpdated.setText(timeMsg);
                        return;
                    }
                }
            }
            Analytics.throwNotInitialized("noGratedViewBinding");
            throw null;
        }
        Analytics.throwNotInitialized("gratedViewBinding");
        throw null;
    }

    /**
     * Applies the base class's text shadow to the granted title and no-item text and to the three
     * no-access text views. A binding missing at any step raises the not-initialized error.
     */
    @Override // com.samsung.android.forest.widget.BaseWidgetSettingActivity
    public void setPreviewShadow() {
        DwScreenTimeBinding dwScreenTimeBinding = this.gratedViewBinding;
        if (dwScreenTimeBinding != null) {
            TextView textView = dwScreenTimeBinding.widgetTitleAppTimer;
            Analytics.checkValueNotNull(textView, "gratedViewBinding.widgetTitleAppTimer");
            setTextShadow(textView);
            DwScreenTimeBinding dwScreenTimeBinding2 = this.gratedViewBinding;
            if (dwScreenTimeBinding2 != null) {
                TextView textView2 = dwScreenTimeBinding2.widgetAppTimerNoItem;
                Analytics.checkValueNotNull(textView2, "gratedViewBinding.widgetAppTimerNoItem");
                setTextShadow(textView2);
                DwNoAccessScreenTimeBinding dwNoAccessScreenTimeBinding = this.noGratedViewBinding;
                if (dwNoAccessScreenTimeBinding != null) {
                    TextView textView3 = dwNoAccessScreenTimeBinding.widgetNoAccessTitle;
                    Analytics.checkValueNotNull(textView3, "noGratedViewBinding.widgetNoAccessTitle");
                    setTextShadow(textView3);
                    DwNoAccessScreenTimeBinding dwNoAccessScreenTimeBinding2 = this.noGratedViewBinding;
                    if (dwNoAccessScreenTimeBinding2 != null) {
                        TextView textView4 = dwNoAccessScreenTimeBinding2.widgetNoAccessContent;
                        Analytics.checkValueNotNull(textView4, "noGratedViewBinding.widgetNoAccessContent");
                        setTextShadow(textView4);
                        DwNoAccessScreenTimeBinding dwNoAccessScreenTimeBinding3 = this.noGratedViewBinding;
                        if (dwNoAccessScreenTimeBinding3 != null) {
                            TextView textView5 = dwNoAccessScreenTimeBinding3.widgetNoAccessLastUpdated;
                            Analytics.checkValueNotNull(textView5, "noGratedViewBinding.widgetNoAccessLastUpdated");
                            setTextShadow(textView5);
                            return;
                        }
                    }
                }
                Analytics.throwNotInitialized("noGratedViewBinding");
                throw null;
            }
        }
        Analytics.throwNotInitialized("gratedViewBinding");
        throw null;
    }

    /**
     * Shows the app timer preview and exactly one of its two layouts. With access the timer layout
     * is VISIBLE (0) and the no-access layout GONE (8), and the reverse without access. When the
     * default preview height is not used, the preview list gets full width (-1, MATCH_PARENT) and
     * the app timer height from resources. A null preview list view leaves the layout params
     * unchanged.
     */
    @Override // com.samsung.android.forest.widget.BaseWidgetSettingActivity
    public void setWidgetLayout() {
        getCommonWidgetSettingBinding().widgetPreviewAppTimer.setVisibility(0);
        DwScreenTimeBinding dwScreenTimeBinding = this.gratedViewBinding;
        if (dwScreenTimeBinding != null) {
            dwScreenTimeBinding.widgetAppTimerLayout.setVisibility(isGranted() ? 0 : 8);
            DwNoAccessScreenTimeBinding dwNoAccessScreenTimeBinding = this.noGratedViewBinding;
            if (dwNoAccessScreenTimeBinding != null) {
                dwNoAccessScreenTimeBinding.widgetNoAccessLayout.setVisibility(isGranted() ? 8 : 0);
                if (!ScreenTimeDataUtil.usesDefaultPreviewHeight(this)) {
                    View view = getCommonWidgetSettingBinding().widgetPreviewList;
                    if (view != null) {
                        view.setLayoutParams(new LinearLayout.LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.widget_settings_preview_list_height_app_timer)));
                        return;
                    }
                    return;
                }
                return;
            }
            Analytics.throwNotInitialized("noGratedViewBinding");
            throw null;
        }
        Analytics.throwNotInitialized("gratedViewBinding");
        throw null;
    }

    @Override // com.samsung.android.forest.widget.BaseWidgetSettingActivity
    public void setupChangeUpdateWidgetData() {
    }

    /**
     * This activity implements AppTimerWidgetCallback and is passed both to the loader's
     * constructor and to load(). The loaded list comes back through onCompleteAppTimerAction.
     */
    public void setupWidgetData() {
        Logger.log(this.tag, "setupWidgetData()");
        new WidgetDataLoader(this).load(this);
    }

    /**
     * Runs after onCompleteAppTimerAction replaces the list. It toggles the no-item text by
     * whether the list is empty, then hands the adapter this activity and the list.
     */
    private final void updateAppTimerListView() {
        setNoAppTimersVisibility(this.list.isEmpty());
        DwWidgetAppTimerListViewAdapter dwWidgetAppTimerListViewAdapter = this.listViewAdapter;
        if (dwWidgetAppTimerListViewAdapter != null) {
            dwWidgetAppTimerListViewAdapter.setAppTimerList(this, this.list);
        } else {
            Analytics.throwNotInitialized("listViewAdapter");
            throw null;
        }
    }

    /**
     * true shows the no-item text and hides the list (VISIBLE 0, GONE 8), and false does the
     * reverse, so exactly one of the two is visible.
     */
    private final void setNoAppTimersVisibility(boolean z) {
        DwScreenTimeBinding dwScreenTimeBinding = this.gratedViewBinding;
        if (dwScreenTimeBinding != null) {
            dwScreenTimeBinding.widgetAppTimerNoItem.setVisibility(z ? 0 : 8);
            DwScreenTimeBinding dwScreenTimeBinding2 = this.gratedViewBinding;
            if (dwScreenTimeBinding2 != null) {
                dwScreenTimeBinding2.widgetAppTimerList.setVisibility(z ? 8 : 0);
                return;
            }
        }
        Analytics.throwNotInitialized("gratedViewBinding");
        throw null;
    }
}
