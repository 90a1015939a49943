/*
 * Restart callback that renderWithTitle registers through updateScope, kind 0 from its
 * limited-height early return and kind 1 from its normal end, so Compose can re-run that group
 * alone. Each run ignores the incoming Integer and the flags of the original call, and passes the
 * constant 49 through updateChangedFlags as the changed value for the new call.
 */
package app.widget.compose2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Re-runs renderWithTitle with the captured state and content. Both kinds make the same call.
 */
public final class WidgetBodyLambda implements Function2<Composer, Integer, Unit> {
    public final ComposableLambda content;
    public final int kind;
    /**
     * Captured WidgetContent and content reused unchanged on every restart.
     */
    public final WidgetContent state;

    public WidgetBodyLambda(WidgetContent widgetContent, ComposableLambda function2Content, int i, int i2) {
        this.kind = i2;
        this.state = widgetContent;
        this.content = function2Content;
    }

    @Override
    public final Unit invoke(Composer obj, Integer obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = obj;
                ((Integer) obj2).intValue();
                // The Integer argument is read and dropped; only the fixed constant decides the
                // flags.
                int u$default = RecomposeScopeImplKt.updateChangedFlags(49);
                WidgetComposables.renderWithTitle(this.state, this.content, composer, u$default);
                break;
            default:
                Composer composer2 = obj;
                ((Integer) obj2).intValue();
                // Identical to kind 0, so which exit point registered the callback makes no
                // difference on restart.
                int u$default2 = RecomposeScopeImplKt.updateChangedFlags(49);
                WidgetComposables.renderWithTitle(this.state, this.content, composer2, u$default2);
                break;
        }
        return Unit.INSTANCE;
    }
}
