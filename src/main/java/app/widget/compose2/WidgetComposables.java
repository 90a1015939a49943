/*
 * Glance composables that lay out a widget body around caller-supplied content. renderWidget
 * chooses renderShape for a settings preview and renderClickable otherwise; both take a shape and
 * colors from the widget setting and summary text from WidgetContent, and the clickable one also
 * attaches an action that starts WidgetLauncherActivity. renderWithTitle shows the content bare
 * for SMALL or COVER template styles and inside a title bar otherwise. Each function starts a
 * restart group, skips when its inputs report unchanged, ends the group and registers a
 * WidgetComposeLambda or WidgetBodyLambda that re-runs it.
 */
package app.widget.compose2;

import app.permission.WidgetDisplayMode;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.glance.action.ActionParametersKt;
import androidx.glance.appwidget.action.StartActivityIntentActionKt;

import app.widget.compose.LocalWidgetSizeKt;

import app.widget.compose.WidgetDpSize;
import app.chart3.LocalTemplateStylesKt;

import theme.WidgetThemes;
import app.widget4.WidgetUtilsKt;
import app.chart3.ShapeType;
import app.chart3.ShapedBackground;
import app.chart3.StyledText;
import androidx.compose.ui.text.font.FontFamily;
import app.chart3.TemplateStyle;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.forest.domain.model.widget.WidgetSettingModel;
import theme.WidgetColors;
import com.samsung.android.forest.widget.WidgetLauncherActivity;

import java.util.Arrays;
import java.util.List;

public abstract class WidgetComposables {
    /**
     * Indexed by the setting's shape index, so only indexes 0 to 4 are valid; get throws for any
     * other value.
     */
    public static final List<ShapeType> shapeTypes = Arrays.asList(new ShapeType[]{ShapeType.None, ShapeType.RightLeaf, ShapeType.LeftLeaf, ShapeType.LeftSpeechBalloon, ShapeType.RightSpeechBalloon});

    public static final void renderWidget(Context context, WidgetContent state, ComposableLambda function2Content, Composer composer, int changed) {
        composer = composer.startRestartGroup(517017461);
        // Change bits per parameter: context adds 4 if changed or 2 if not, state adds 32 or 16,
        // ORed with the caller's flags.
        int dirty = (composer.changed(context) ? 4 : 2) | changed | (composer.changed(state) ? 32 : 16);
        // Skip when neither argument changed and the composer allows skipping.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (state.info.getWidgetCategory() != WidgetDisplayMode.SETTING_PREVIEW) {
            composer.startReplaceGroup(714681296);
            // Forwards the context and state change bits and adds 0x180, so when neither changed
            // the callee computes 2 | 16 | 0x180 = 0x192, which masked with 0x93 gives 146 and
            // lets it skip.
            renderClickable(context, state, ComposableLambdaKt.composableLambda(composer, -445374417, true, new ContentLambda(function2Content, 0)), composer, dirty & 0x70 | (dirty & 0xe | 0x180));
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(714779721);
            renderShape(context, state, ComposableLambdaKt.composableLambda(composer, -1519521378, true, new ContentLambda(function2Content, 1)), composer, dirty & 0x70 | (dirty & 0xe | 0x180));
            composer.endReplaceGroup();
        }
        // A null scope means the group needs no restart; otherwise the lambda lets Compose re-run
        // renderWidget by itself.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new WidgetComposeLambda(context, state, function2Content, changed, 0));
        }
    }

    public static final void renderWithTitle(WidgetContent state, ComposableLambda function2Content, Composer composer, int changed) {
        composer = composer.startRestartGroup(896510319);
        // Skips when bits 1 and 4 are set and bit 0 is clear. Example: caller flags 0x30 with
        // state unchanged give (2 | 0x30) & 0x13 = 0x12 = 18, a skip.
        if ((((composer.changed(state) ? 4 : 2) | changed) & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Two columns once the widget is at least 124dp wide.
            int columnSpan = ((WidgetDpSize) composer.consume(LocalWidgetSizeKt.getLocalWidgetSize())).getWidth() >= 124.0F ? 2 : 1;
            composer.startReplaceGroup(-1742002054);
            composer.startReplaceGroup(-1592330165);
            int accent = ((TemplateStyle) composer.consume(LocalTemplateStylesKt.getLocalTemplateStyles())).getValue();
            // SMALL and COVER styles leave no room for a title bar, so the content is shown alone.
            boolean limitedHeight = accent == TemplateStyle.SMALL || accent == TemplateStyle.COVER;
            composer.endReplaceGroup();
            if (limitedHeight) {
                function2Content.invoke(composer, 6);
                // This path returns early, so it must close the outer replace group and the
                // restart group itself; skipping either would leave the composer's groups
                // unbalanced.
                composer.endReplaceGroup();
                ScopeUpdateScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new WidgetBodyLambda(state, function2Content, changed, 0));
                    return;
                }
                return;
            }
            composer.endReplaceGroup();
            // Title in the default font family spanning columnSpan columns, with the content
            // placed below it as ContentLambda kind 2.
            WidgetUtilsKt.TitleBarContent(new StyledText(state.getTitle(), null, 4, FontFamily.Companion.getDefault(), 1, columnSpan),
                    state,
                    (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer, -974538406, true, new ContentLambda(function2Content, 2)), composer, 0);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Kind 1 marks the normal exit; both kinds re-run renderWithTitle the same way.
            scope.updateScope(new WidgetBodyLambda(state, function2Content, changed, 1));
        }
    }

    public static final void renderShape(Context context, WidgetContent state, ComposableLambda function2Content, Composer composer, int changed) {
        // Read before the restart group starts, so it is fetched even when the group then skips.
        WidgetSettingModel setting = state.info.getWidgetSetting();
        composer = composer.startRestartGroup(1724809163);
        int dirty = (composer.changed(context) ? 4 : 2) | changed | (composer.changed(state) ? 32 : 16);
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            int widgetId = state.info.getAppWidgetId();
            // dirty >> 3 & 0xe moves state's change bits from bits 4 to 6 down to bits 1 to 3, the
            // first parameter's slot for getSummary; for example 16 becomes 2.
            WidgetUtilsKt.WidgetScreen(widgetId, state.getSummary(composer, dirty >> 3 & 0xe), new ShapedBackground((ShapeType) shapeTypes.get(setting.getShapeIndex())), WidgetThemes.rememberColors(context, setting, composer, 0), (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer, 1128550271, true, new ContentLambda(function2Content, 3)), composer, 0);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Kind 2 makes WidgetComposeLambda call renderShape again.
            scope.updateScope(new WidgetComposeLambda(context, state, function2Content, changed, 2));
        }
    }

    public static final void renderClickable(Context context, WidgetContent state, ComposableLambda function2Content, Composer composer, int changed) {
        WidgetSettingModel setting = state.info.getWidgetSetting();
        composer = composer.startRestartGroup(-1882656943);
        int dirty = (composer.changed(context) ? 4 : 2) | changed | (composer.changed(state) ? 32 : 16);
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String text = state.getSummary(composer, dirty >> 3 & 0xe);
            WidgetColors colors = WidgetThemes.rememberColors(context, setting, composer, 0);
            ShapedBackground shape = new ShapedBackground((ShapeType) shapeTypes.get(setting.getShapeIndex()));
            // The intent from WidgetContent is retargeted to WidgetLauncherActivity, replacing any
            // component it already named.
            Intent intent = state.createIntent(composer, dirty >> 3 & 0xe);
            intent.setClass(context, WidgetLauncherActivity.class);
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // A click starts that intent with an empty parameter set; the content goes inside as
            // ContentLambda kind 4.
            WidgetUtilsKt.ListItemContent(text, shape, colors, StartActivityIntentActionKt.actionStartActivity(intent, ActionParametersKt.actionParametersOf()), (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer, 1666621981, true, new ContentLambda(function2Content, 4)), composer, 0);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Kind 1 makes WidgetComposeLambda call renderClickable again.
            scope.updateScope(new WidgetComposeLambda(context, state, function2Content, changed, 1));
        }
    }
}
