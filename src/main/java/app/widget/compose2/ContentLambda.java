/*
 * Adapts a ComposableLambda to a (Composer, Integer) function that WidgetComposables wraps with
 * composableLambda and hands to the widget layouts as their inner content. Every kind runs the
 * same body: skip the group when the changed flags and composer allow it, otherwise invoke the
 * wrapped content with changed flags 0. kind only tells the call sites apart: 0 is renderWidget's
 * clickable path, 1 its preview path, 2 renderWithTitle's title bar, 3 renderShape and 4
 * renderClickable.
 */
package app.widget.compose2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.internal.ComposableLambda;

public final class ContentLambda implements Function2<Composer, Integer, Unit> {
    public final ComposableLambda content;
    /**
     * Selects a switch branch; all branches behave alike, so any value, including ones above 4,
     * gives the same result.
     */
    public final int kind;

    public ContentLambda(ComposableLambda function2Content, int i) {
        this.kind = i;
        this.content = function2Content;
    }

    @Override
    public final Unit invoke(Composer obj, Integer obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = obj;
                // Skips only when the low two bits of the argument equal 2 and composer.getSkipping()
                // returns true. For example, 6 & 3 = 2 skips, but 7 & 3 = 3 always invokes the
                // content.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Passing 0 gives the content no change information, so it runs its own checks
                    // rather than relying on this caller.
                    Integer num = 0;
                    this.content.invoke(composer, num);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = obj;
                Number number = (Number) obj2;
                // Same rule as kind 0: for example 18 & 3 = 2 may skip, while 5 & 3 = 1 always
                // invokes.
                if ((number.intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    Integer num2 = 0;
                    this.content.invoke(composer2, num2);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = obj;
                Number number2 = (Number) obj2;
                // Same skip rule, used inside renderWithTitle's title bar.
                if ((number2.intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    Integer num3 = 0;
                    this.content.invoke(composer3, num3);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = obj;
                Number number3 = (Number) obj2;
                // Same skip rule, used inside renderShape.
                if ((number3.intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    Integer num4 = 0;
                    this.content.invoke(composer4, num4);
                }
                return Unit.INSTANCE;
            default:
                Composer composer5 = obj;
                Number number4 = (Number) obj2;
                // Same skip rule, used for kind 4 from renderClickable and any other value.
                if ((number4.intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    Integer num5 = 0;
                    this.content.invoke(composer5, num5);
                }
                return Unit.INSTANCE;
        }
    }
}
