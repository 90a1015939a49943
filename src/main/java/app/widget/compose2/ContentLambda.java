package app.widget.compose2;

import Aa.s_2;

import Oa.n_2;

import Q.r_2;

import Y.e_2;

/**
 * Wraps a content lambda. Every kind behaves the same way: it either skips, or invokes the content
 * with 0.
 */
public final class ContentLambda implements n_2 {
    public final e_2 content;
    public final int kind;

    public ContentLambda(e_2 function2Content, int i) {
        this.kind = i;
        this.content = function2Content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                r_2 composer = (r_2) obj;
                // Skips only when the low two bits of the argument equal 2 and composer.y()
                // returns true. For example, 6 & 3 = 2 skips, but 7 & 3 = 3 always invokes the
                // content.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
                    composer.P();
                } else {
                    // The content always receives 0, whatever value this lambda was given.
                    Integer num = 0;
                    this.content.invoke(composer, num);
                }
                return s_2.a;
            case 1:
                r_2 composer2 = (r_2) obj;
                Number number = (Number) obj2;
                if ((number.intValue() & 3) == 2 && composer2.y()) {
                    composer2.P();
                } else {
                    Integer num2 = 0;
                    this.content.invoke(composer2, num2);
                }
                return s_2.a;
            case 2:
                r_2 composer3 = (r_2) obj;
                Number number2 = (Number) obj2;
                if ((number2.intValue() & 3) == 2 && composer3.y()) {
                    composer3.P();
                } else {
                    Integer num3 = 0;
                    this.content.invoke(composer3, num3);
                }
                return s_2.a;
            case 3:
                r_2 composer4 = (r_2) obj;
                Number number3 = (Number) obj2;
                if ((number3.intValue() & 3) == 2 && composer4.y()) {
                    composer4.P();
                } else {
                    Integer num4 = 0;
                    this.content.invoke(composer4, num4);
                }
                return s_2.a;
            default:
                r_2 composer5 = (r_2) obj;
                Number number4 = (Number) obj2;
                if ((number4.intValue() & 3) == 2 && composer5.y()) {
                    composer5.P();
                } else {
                    Integer num5 = 0;
                    this.content.invoke(composer5, num5);
                }
                return s_2.a;
        }
    }
}
