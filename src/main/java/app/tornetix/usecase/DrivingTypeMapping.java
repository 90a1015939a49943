/*
 * Builds a lookup from DrivingType ordinals to case numbers for switch statements: DRIVING 1,
 * FINISH_DRIVING 2, CANCEL_DRIVING 3; any other constant maps to 0.
 */
package app.tornetix.usecase;

import com.samsung.android.forest.domain.type.VelmelinType;

public abstract class DrivingTypeMapping {
    public static final int[] $SwitchMap$com$samsung$android$forest$domain$type$VelmelinType$DrivingType;

    static {
        int[] is = new int[VelmelinType.DrivingType.values().length];
        // Each store is guarded: if a constant is absent from the enum at runtime,
        // NoSuchFieldError is swallowed and the slot stays 0.
        try {
            is[VelmelinType.DrivingType.DRIVING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[VelmelinType.DrivingType.FINISH_DRIVING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[VelmelinType.DrivingType.CANCEL_DRIVING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$android$forest$domain$type$VelmelinType$DrivingType = is;
    }
}
