/*
 * Callback for two integers that forwards them, in order, to the fragment's usage view model as a
 * selection change.
 */
package appdetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntPairAction implements Function2<Integer, Integer, Unit> {
    public final int kind;
    public final BaseUsageFragment fragment;

    public IntPairAction(BaseUsageFragment baseUsageFragment, int i) {
        this.kind = i;
        this.fragment = baseUsageFragment;
    }

    @Override
    public final Unit invoke(Integer p1, Integer p2) {
        switch (this.kind) {
            case 0:
                // Kind 0 passes false as the third argument and any other kind passes true; for
                // example, (3, 7) with kind 1 becomes onSelectionChanged(3, 7, true).
                int intValue = ((Integer) p1).intValue();
                fragment.usageViewModel().onSelectionChanged(intValue, ((Integer) p2).intValue(), false);
                return Unit.INSTANCE;
            default:
                int intValue2 = ((Integer) p1).intValue();
                fragment.usageViewModel().onSelectionChanged(intValue2, ((Integer) p2).intValue(), true);
                return Unit.INSTANCE;
        }
    }
}
