package app.widget.compose2;

import app.permission.BaseHomeFragment;

import Q.X0_2;
import Q.q_2;
import Q.r_2;
import Q.w0_2;

import Q1.k_2;

import V0.g_2;

import Y.e_2;
import Y.f_2;

import app.util3.AppUtils;
import app.widget4.WidgetUtilsKt;
import app.chart3.ShapeType;
import app.chart3.ShapedBackground;
import app.chart3.StyledText;
import app.chart3.TemplateStyles;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.forest.domain.model.widget.WidgetSettingModel;
import com.samsung.android.forest.widget.WidgetLauncherActivity;

import java.util.Arrays;
import java.util.List;

public abstract class WidgetComposables {
    /**
     * setting.getShapeIndex() is used as an index into this list, so indices 0 to 4 map to these
     * shapes in this order. Reordering the list changes which shape every saved index shows.
     */
    public static final List<ShapeType> shapeTypes = Ba.r_2.T(new ShapeType[]{ShapeType.None, ShapeType.RightLeaf, ShapeType.LeftLeaf, ShapeType.LeftSpeechBalloon, ShapeType.RightSpeechBalloon});

    public static final void renderWidget(Context context, WidgetContent state, e_2 function2Content, r_2 composer, int changed) {
        composer.X(517017461);
        // Context contributes bit 4 or 2 and state contributes bit 32 or 16. With both h() calls
        // false and changed 0, dirty is 2 | 16 = 18.
        int dirty = (composer.h(context) ? 4 : 2) | changed | (composer.h(state) ? 32 : 16);
        // Skip when neither argument changed and the composer allows skipping.
        if ((dirty & 0x93) == 146 && composer.y()) {
            composer.P();
        } else if (!state.key.equals(BaseHomeFragment.KEY)) {
            composer.V(714681296);
            // Forwards the context bits (0xe) and state bits (0x70) and adds 0x180. For example,
            // dirty 18 gives 16 | 2 | 0x180 = 0x192.
            renderClickable(context, state, f_2.e(-445374417, new ContentLambda(function2Content, 0), composer), composer, dirty & 0x70 | (dirty & 0xe | 0x180));
            composer.p(false);
        } else {
            composer.V(714779721);
            renderShape(context, state, f_2.e(-1519521378, new ContentLambda(function2Content, 1), composer), composer, dirty & 0x70 | (dirty & 0xe | 0x180));
            composer.p(false);
        }
        // The registered lambda re-runs this function with the original changed value, not with
        // dirty.
        w0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new WidgetComposeLambda(context, state, function2Content, changed, 0);
        }
    }

    public static final void renderPreview(WidgetContent state, e_2 function2Content, r_2 composer, int changed) {
        composer.X(896510319);
        if ((((composer.h(state) ? 4 : 2) | changed) & 0x13) == 18 && composer.y()) {
            composer.P();
        } else {
            // Two columns once the widget is at least 124dp wide.
            int columnSpan = g_2.a(((g_2) composer.j(k_2.a)).a) >= 124.0F ? 2 : 1;
            composer.V(-1742002054);
            composer.V(-1592330165);
            X0_2 accentStyle = TemplateStyles.accentStyle;
            int accent = ((e2.b_2) composer.j(accentStyle)).a;
            int defaultStyle = e2.b_2.b;
            // When the accent is 2 or 4, the content is drawn alone, with no title bar.
            boolean limitedHeight = accent == 2 || ((e2.b_2) composer.j(accentStyle)).a == 4;
            composer.p(false);
            if (limitedHeight) {
                function2Content.invoke(composer, 6);
                // This closes the second of the two groups opened above. Each branch must close it
                // exactly once.
                composer.p(false);
                w0_2 scope = composer.r();
                if (scope != null) {
                    scope.d = new WidgetBodyLambda(state, function2Content, changed, 0);
                    // Returning early keeps the kind-1 registration below from overwriting
                    // scope.d.
                    return;
                }
                return;
            }
            composer.p(false);
            WidgetUtilsKt.TitleBarContent(new H1.a_2(new StyledText(state.getTitle(), null, columnSpan, 32702)),
                    f_2.e(-1228927813, new q_2(1, state), composer),
                    f_2.e(-974538406, new ContentLambda(function2Content, 2), composer), composer, 3464, 2);
        }
        w0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new WidgetBodyLambda(state, function2Content, changed, 1);
        }
    }

    public static final void renderShape(Context context, WidgetContent state, e_2 function2Content, r_2 composer, int changed) {
        WidgetSettingModel setting = state.info.setting;
        composer.X(1724809163);
        int dirty = (composer.h(context) ? 4 : 2) | changed | (composer.h(state) ? 32 : 16);
        if ((dirty & 0x93) == 146 && composer.y()) {
            composer.P();
        } else {
            int widgetId = state.info.id;
            int defaultStyle = e2.b_2.b;
            // Moves the state bits down to the low position. For example, dirty 0x30 gives 0x30 >>
            // 3 = 6, and 6 & 0xe = 6.
            WidgetUtilsKt.WidgetScreen(widgetId, state.getText(dirty >> 3 & 0xe, composer), new ShapedBackground((ShapeType) shapeTypes.get(setting.getShapeIndex())), AppUtils.getColors(context, setting, composer), f_2.e(1128550271, new ContentLambda(function2Content, 3), composer), composer, 1572864);
        }
        w0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new WidgetComposeLambda(context, state, function2Content, changed, 2);
        }
    }

    public static final void renderClickable(Context context, WidgetContent state, e_2 function2Content, r_2 composer, int changed) {
        WidgetSettingModel setting = state.info.setting;
        composer.X(-1882656943);
        int dirty = (composer.h(context) ? 4 : 2) | changed | (composer.h(state) ? 32 : 16);
        if ((dirty & 0x93) == 146 && composer.y()) {
            composer.P();
        } else {
            String text = state.getText(dirty >> 3 & 0xe, composer);
            b2.b_2 colors = AppUtils.getColors(context, setting, composer);
            ShapedBackground shape = new ShapedBackground((ShapeType) shapeTypes.get(setting.getShapeIndex()));
            Intent intent = state.createIntent(composer);
            // setClass replaces any component that createIntent set, so the tap always opens
            // WidgetLauncherActivity.
            intent.setClass(context, WidgetLauncherActivity.class);
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            intent.setFlags(268468224);
            // The action parameters are built from an empty array.
            R1.f_2 parameters = r.c_2.O(Arrays.copyOf(new R1.d_2[0], 0));
            WidgetUtilsKt.ListItemContent(text, shape, colors, new T1.f_2(intent, parameters), f_2.e(1666621981, new ContentLambda(function2Content, 4), composer), composer, 1572864);
        }
        w0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new WidgetComposeLambda(context, state, function2Content, changed, 1);
        }
    }
}
