package app.widget.compose2;

import Aa.s_2;

import Oa.n_2;

import Q.r_2;
import Q.z_2;

import Y.e_2;

/**
 * Re-runs renderPreview with the captured state and content. Both kinds make the same call.
 */
public final class WidgetBodyLambda implements n_2 {
    public final e_2 content;
    public final int kind;
    public final WidgetContent state;

    public WidgetBodyLambda(WidgetContent widgetContent, e_2 function2Content, int i, int i2) {
        this.kind = i2;
        this.state = widgetContent;
        this.content = function2Content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                r_2 composer = (r_2) obj;
                ((Integer) obj2).intValue();
                // The int passed as the second argument is unboxed and then ignored.
                int u$default = z_2.u(49);
                WidgetComposables.renderPreview(this.state, this.content, composer, u$default);
                break;
            default:
                r_2 composer2 = (r_2) obj;
                ((Integer) obj2).intValue();
                int u$default2 = z_2.u(49);
                WidgetComposables.renderPreview(this.state, this.content, composer2, u$default2);
                break;
        }
        return s_2.a;
    }
}
