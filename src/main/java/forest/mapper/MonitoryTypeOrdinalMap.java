/*
 * When the class initialises, this builds a table once, sized to the MonitoryType constants. WALK
 * maps to 1, DRIVE to 2 and AUDIO to 3. Every other ordinal keeps the default 0.
 */
package forest.mapper;

import com.samsung.android.forest.domain.type.MonitoryType;

// Maps MonitoryType ordinals to the case indices used by switch statements.
public abstract class MonitoryTypeOrdinalMap {
    public static final int[] $SwitchMap$com$samsung$android$forest$domain$type$MonitoryType;

    static {
        int[] iArr = new int[MonitoryType.values().length];
        // Each assignment has its own try block. A constant missing from the enum at run time then
        // throws NoSuchFieldError only for its own entry. That entry's slot stays 0 and the others
        // are still filled.
        try {
            iArr[MonitoryType.WALK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[MonitoryType.DRIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[MonitoryType.AUDIO.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        $SwitchMap$com$samsung$android$forest$domain$type$MonitoryType = iArr;
    }
}
