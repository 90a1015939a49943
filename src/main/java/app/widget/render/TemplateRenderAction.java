/*
 * Two-argument callback that forwards rendering to a TemplateRenderer. Kind 0 renders content as a
 * TemplateElement through renderElement, and any other kind renders it as a TemplateItemList
 * through renderItemList. Both branches pass the stored data, the first argument cast to r_2, and
 * z_2.u(449), then return s_2.a.
 */
package app.widget.render;

import Aa.s_2;

import Oa.n_2;

import Q.r_2;
import Q.z_2;

import app.chart3.TemplateElement;
import app.chart3.TemplateItemList;
import app.device.ComposeText;

public final class TemplateRenderAction implements n_2 {
    public final TemplateRenderer renderer;
    public final Object data;
    public final ComposeText content;
    /**
     * Must match the actual type of content, because each branch casts it. Kind 0 with a
     * TemplateItemList, or kind 1 with a TemplateElement, throws ClassCastException.
     */
    public final int kind;

    public TemplateRenderAction(TemplateRenderer renderer, Object obj, ComposeText content, int flags, int kind) {
        this.kind = kind;
        this.renderer = renderer;
        this.data = obj;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                TemplateElement templateElement = (TemplateElement) this.content;
                ((Integer) obj2).getClass();
                // The cast and getClass above require the second argument to be a non-null
                // Integer, but its value is never used.
                int changedFlags = z_2.u(449);
                this.renderer.renderElement(this.data, templateElement, (r_2) obj, changedFlags);
                return s_2.a;
            default:
                TemplateItemList templateItemList = (TemplateItemList) this.content;
                ((Integer) obj2).getClass();
                int itemChangedFlags = z_2.u(449);
                this.renderer.renderItemList(this.data, templateItemList, (r_2) obj, itemChangedFlags);
                return s_2.a;
        }
    }
}
