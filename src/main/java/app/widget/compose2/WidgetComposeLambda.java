/*
 * Restart callback that lets Compose re-run one widget layout function alone with the captured
 * context, WidgetContent and content. kind selects the target: 0 calls renderWidget, 1
 * renderClickable, and any other value renderShape, which registers itself with 2. Each run
 * ignores the incoming Integer and the original call's flags and passes the constant 385 through
 * updateChangedFlags instead.
 */
package app.widget.compose2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.internal.ComposableLambda;

import android.content.Context;

public final class WidgetComposeLambda implements Function2<Composer, Integer, Unit> {
    public final Context context;
    public final ComposableLambda content;
    /**
     * Must match the registering function, since a wrong value re-runs a different layout with the
     * same arguments.
     */
    public final int kind;
    public final WidgetContent state;

    public WidgetComposeLambda(Context context, WidgetContent widgetContent, ComposableLambda function2Content, int i, int i2) {
        this.kind = i2;
        this.context = context;
        this.state = widgetContent;
        this.content = function2Content;
    }

    @Override
    public final Unit invoke(Composer obj, Integer obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = obj;
                ((Integer) obj2).intValue();
                // The same constant serves every kind, so all three restarts call their target
                // with identical flags.
                int u$default = RecomposeScopeImplKt.updateChangedFlags(385);
                WidgetComposables.renderWidget(this.context, this.state, this.content, composer, u$default);
                break;
            case 1:
                Composer composer2 = obj;
                ((Integer) obj2).intValue();
                int u$default2 = RecomposeScopeImplKt.updateChangedFlags(385);
                WidgetComposables.renderClickable(this.context, this.state, this.content, composer2, u$default2);
                break;
            default:
                Composer composer3 = obj;
                ((Integer) obj2).intValue();
                int u$default3 = RecomposeScopeImplKt.updateChangedFlags(385);
                WidgetComposables.renderShape(this.context, this.state, this.content, composer3, u$default3);
                break;
        }
        return Unit.INSTANCE;
    }
}
