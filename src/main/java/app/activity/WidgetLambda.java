/*
 * Two-argument function that renders a widget preview in SETTING_PREVIEW mode for a settings
 * activity. Kind 0 draws AppTimerWidgetContent for a WidgetAppTimerSettingActivity, and any other
 * kind draws ScreenTimeWidgetContent for a WidgetScreenTimeSettingActivity. Each branch builds a
 * WidgetLayoutData from the activity, its appWidgetId, the source data, the current setting model
 * and a Boolean. Both branches return s_2.a.
 */
package app.activity;

import Aa.s_2;

import Q.W0_2;
import Q.c0_2;

import app.permission.WidgetDisplayMode;
import app.widget.data.AppTimerWidgetData;
import app.widget.data.WidgetLayoutData;
import app.widget2.WidgetSettingActivity;
import app.widgetcontent.AppTimerWidgetContent;
import app.widgetcontent.ScreenTimeWidgetContent;
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeUsageModel;
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel;
import com.samsung.android.forest.widget.setting.apptimer.WidgetAppTimerSettingActivity;
import com.samsung.android.forest.widget.setting.screentime.WidgetScreenTimeSettingActivity;

public final class WidgetLambda implements Oa.n_2 {
    public final WidgetSettingActivity activity;
    /**
     * For kind 0 this is a c0_2 state whose value is AppTimerWidgetData; for other kinds it is the
     * WidgetScreenTimeUsageModel itself.
     */
    public final Object source;
    /**
     * It holds the WidgetSettingModel and is read on every render.
     */
    public final W0_2 valueA;
    /**
     * It holds the Boolean passed as the last WidgetLayoutData argument.
     */
    public final W0_2 valueB;
    public final int kind;

    public WidgetLambda(WidgetSettingActivity widgetSettingActivity, Object source, c0_2 firstState, c0_2 secondState, int kind) {
        this.kind = kind;
        this.activity = widgetSettingActivity;
        this.source = source;
        this.valueA = firstState;
        this.valueB = secondState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int kind = this.kind;
        s_2 unit = s_2.a;
        W0_2 enabledState = this.valueB;
        W0_2 settingState = this.valueA;
        Object source = this.source;
        WidgetSettingActivity widgetSettingActivity = this.activity;
        switch (kind) {
            case 0:
                Q.r_2 composer = (Q.r_2) composerArg;
                // When the low two bits of changed equal 2 and composer.y() is true, no content is
                // built and composer.P() is called instead.
                if ((((Number) changed).intValue() & 3) == 2 && composer.y()) {
                    composer.P();
                } else {
                    AppTimerWidgetContent appTimerContent = new AppTimerWidgetContent();
                    // This cast requires that kind 0 is only paired with a
                    // WidgetAppTimerSettingActivity; any other subtype throws ClassCastException.
                    WidgetAppTimerSettingActivity widgetAppTimerSettingActivity = (WidgetAppTimerSettingActivity) widgetSettingActivity;
                    int defaultValue = WidgetAppTimerSettingActivity.DEFAULT_VALUE;
                    // The states are read here, at render time, so each run uses their current
                    // values.
                    appTimerContent.render(new WidgetLayoutData(widgetAppTimerSettingActivity, widgetAppTimerSettingActivity.appWidgetId, (AppTimerWidgetData) ((c0_2) source).getValue(), (WidgetSettingModel) settingState.getValue(), WidgetDisplayMode.SETTING_PREVIEW, ((Boolean) enabledState.getValue()).booleanValue()), composer, 64);
                }
                return unit;
            default:
                Q.r_2 composer2 = (Q.r_2) composerArg;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.y()) {
                    composer2.P();
                } else {
                    ScreenTimeWidgetContent screenTimeContent = new ScreenTimeWidgetContent();
                    // The screen time branch has the same cast rule, but its source is used as is
                    // rather than read from a state.
                    WidgetScreenTimeSettingActivity widgetScreenTimeSettingActivity = (WidgetScreenTimeSettingActivity) widgetSettingActivity;
                    int defaultInt = WidgetScreenTimeSettingActivity.DEFAULT_INT;
                    screenTimeContent.render(new WidgetLayoutData(widgetScreenTimeSettingActivity, widgetScreenTimeSettingActivity.appWidgetId, (WidgetScreenTimeUsageModel) source, (WidgetSettingModel) settingState.getValue(), WidgetDisplayMode.SETTING_PREVIEW, ((Boolean) enabledState.getValue()).booleanValue()), composer2, 64);
                }
                return unit;
        }
    }
}
