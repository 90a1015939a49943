/*
 * Implementation of Oa.a_2 whose id picks which ActionDelegate method runs. Id 0 calls runAction
 * and any other id calls runFallbackAction.
 */
package app.dranenia;

public final class DelegatingAction implements Oa.a_2 {
    public final int id;
    public final ActionDelegate delegate;

    public DelegatingAction(ActionDelegate actionDelegate, int i) {
        this.id = i;
        this.delegate = actionDelegate;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        ActionDelegate actionDelegate = this.delegate;
        switch (i) {
            case 0:
                actionDelegate.runAction();
                break;
            default:
                actionDelegate.runFallbackAction();
                break;
        }
        // Every call, whichever branch ran, returns the same value Aa.s_2.a.
        return Aa.s_2.a;
    }
}
