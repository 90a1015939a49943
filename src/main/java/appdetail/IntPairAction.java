package appdetail;

import app.lang.UnitResult;
import app.lang.function.TwoArgFunction;

/**
 * Kind 0 reports the selection change with false and every other kind with true. Both arguments
 * must be non-null Integers.
 */
public final class IntPairAction implements TwoArgFunction {
    public final int kind;
    public final BaseUsageFragment fragment;

    public IntPairAction(BaseUsageFragment baseUsageFragment, int i) {
        this.kind = i;
        this.fragment = baseUsageFragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                int intValue = ((Integer) p1).intValue();
                fragment.usageViewModel().onSelectionChanged(intValue, ((Integer) p2).intValue(), false);
                return UnitResult.INSTANCE;
            default:
                int intValue2 = ((Integer) p1).intValue();
                fragment.usageViewModel().onSelectionChanged(intValue2, ((Integer) p2).intValue(), true);
                return UnitResult.INSTANCE;
        }
    }
}
