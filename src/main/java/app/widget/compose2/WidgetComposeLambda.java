package app.widget.compose2;

import Aa.s_2;

import Oa.n_2;

import Q.r_2;
import Q.z_2;

import Y.e_2;

import android.content.Context;

/**
 * Re-runs one of three render functions with the captured arguments. Kind 0 runs renderWidget,
 * kind 1 runs renderClickable, and any other kind runs renderShape.
 */
public final class WidgetComposeLambda implements n_2 {
    public final Context context;
    public final e_2 content;
    public final int kind;
    public final WidgetContent state;

    public WidgetComposeLambda(Context context, WidgetContent widgetContent, e_2 function2Content, int i, int i2) {
        // Only kind picks the function. The fourth argument is never stored.
        this.kind = i2;
        this.context = context;
        this.state = widgetContent;
        this.content = function2Content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                r_2 composer = (r_2) obj;
                ((Integer) obj2).intValue();
                int u$default = z_2.u(385);
                WidgetComposables.renderWidget(this.context, this.state, this.content, composer, u$default);
                break;
            case 1:
                r_2 composer2 = (r_2) obj;
                ((Integer) obj2).intValue();
                int u$default2 = z_2.u(385);
                WidgetComposables.renderClickable(this.context, this.state, this.content, composer2, u$default2);
                break;
            default:
                r_2 composer3 = (r_2) obj;
                ((Integer) obj2).intValue();
                int u$default3 = z_2.u(385);
                WidgetComposables.renderShape(this.context, this.state, this.content, composer3, u$default3);
                break;
        }
        return s_2.a;
    }
}
