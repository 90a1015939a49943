/*
 * When the class initialises, this fills a table once, sized to the PendingIntentType constants.
 * BROADCAST maps to 1, SERVICE to 2, and every other ordinal stays 0.
 */
package forest.mapper;

import com.samsung.android.forest.domain.type.PendingIntentType;

// Maps PendingIntentType ordinals to the case indices used by switch statements.
public abstract class PendingIntentTypeOrdinalMap {
    public static final int[] $SwitchMap$com$samsung$android$forest$domain$type$PendingIntentType;

    static {
        int[] iArr = new int[PendingIntentType.values().length];
        // A missing enum constant is caught entry by entry, so only its own slot stays 0 and the
        // other assignment still runs.
        try {
            iArr[PendingIntentType.BROADCAST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PendingIntentType.SERVICE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$com$samsung$android$forest$domain$type$PendingIntentType = iArr;
    }
}
