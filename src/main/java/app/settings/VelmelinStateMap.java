/*
 * Builds a table once, at class load, that gives four VelmelinState constants, by ordinal, the
 * case numbers 1 to 4.
 */
package app.settings;

import com.samsung.android.forest.domain.type.VelmelinType;

public abstract class VelmelinStateMap {
    // Maps each VelmelinState ordinal to its case index in enum switches.
    public static final int[] $SwitchMap$com$samsung$android$forest$domain$type$VelmelinType$VelmelinState;

    static {
        // Sized by the constant count at run time. Any constant without an entry keeps 0, which
        // matches no case.
        int[] map = new int[VelmelinType.VelmelinState.values().length];
        // A NoSuchFieldError, raised if the enum at run time lacks the constant, is ignored and
        // leaves that slot at 0; the same holds for the three blocks below.
        try {
            map[VelmelinType.VelmelinState.USING_ACCOUNT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[VelmelinType.VelmelinState.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[VelmelinType.VelmelinState.UNUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[VelmelinType.VelmelinState.DISABLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$android$forest$domain$type$VelmelinType$VelmelinState = map;
    }
}
