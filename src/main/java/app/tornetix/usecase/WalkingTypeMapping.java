/*
 * Maps WalkingType ordinals to switch case numbers, WALKING 1 and FINISH_WALKING 2, leaving every
 * other ordinal at 0.
 */
package app.tornetix.usecase;

import com.samsung.android.forest.domain.type.VelmelinType;

public abstract class WalkingTypeMapping {
    public static final int[] $SwitchMap$com$samsung$android$forest$domain$type$VelmelinType$WalkingType;

    static {
        int[] is = new int[VelmelinType.WalkingType.values().length];
        // Guarded so that a constant absent at runtime throws NoSuchFieldError, which is caught
        // and leaves its slot at 0.
        try {
            is[VelmelinType.WalkingType.WALKING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[VelmelinType.WalkingType.FINISH_WALKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$android$forest$domain$type$VelmelinType$WalkingType = is;
    }
}
