/*
 * Maps each AlarmScheduleType ordinal to a small case number, EXACT_AP_WAKE to 1 and
 * INEXACT_REPEAT to 2, once when the class loads; every other ordinal keeps the default 0.
 */
package data.repository;

import com.samsung.android.forest.domain.type.AlarmScheduleType;

public abstract class AlarmScheduleTypeMap {
    public static final int[] $SwitchMap$com$samsung$android$forest$domain$type$AlarmScheduleType;

    static {
        int[] ordinals = new int[AlarmScheduleType.values().length];
        // If the running enum lacks this constant, its slot keeps 0 and class loading goes on
        // instead of failing.
        try {
            ordinals[AlarmScheduleType.EXACT_AP_WAKE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing from the runtime enum
        }
        try {
            ordinals[AlarmScheduleType.INEXACT_REPEAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant missing from the runtime enum
        }
        $SwitchMap$com$samsung$android$forest$domain$type$AlarmScheduleType = ordinals;
    }
}
