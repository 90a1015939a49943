/*
 * Holds fixed tables that pair the stored backup-question keys with their question string
 * resources. The key array starts with a hint entry, so its entries from index 1 line up with the
 * string ids from index 0. questionIds exposes the ids in that order, and questionIdsByKey is
 * built at class load by walking both arrays together.
 */
package app.settings;

import com.samsung.android.forest.R;

import kotlin.collections.MapsKt;
import kotlin.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackupQuestions {
    public static final BackupQuestions instance = new BackupQuestions();
    /**
     * Index 0 is the hint key, which has no question. Indexes 1 to 5 pair with securityQuestionIds
     * 0 to 4.
     */
    public static final String[] backupQuestionKeys = {
            "settings_back_up_question_hint",
            "settings_back_up_question_00",
            "settings_back_up_question_01",
            "settings_back_up_question_02",
            "settings_back_up_question_03",
            "settings_back_up_question_04"
    };
    public static final Integer[] securityQuestionIds = {
            R.string.settings_security_question_00,
            R.string.settings_security_question_01,
            R.string.settings_security_question_02,
            R.string.settings_security_question_03,
            R.string.settings_security_question_04
    };
    /**
     * Holds the same five key-to-id pairs as questionIdsByKey, typed only as Object.
     */
    public static final Object backupQuestions = MapsKt.mapOf(new Pair[]{
            new Pair("settings_back_up_question_00", Integer.valueOf(R.string.settings_security_question_00)),
            new Pair("settings_back_up_question_01", Integer.valueOf(R.string.settings_security_question_01)),
            new Pair("settings_back_up_question_02", Integer.valueOf(R.string.settings_security_question_02)),
            new Pair("settings_back_up_question_03", Integer.valueOf(R.string.settings_security_question_03)),
            new Pair("settings_back_up_question_04", Integer.valueOf(R.string.settings_security_question_04))
    });

    /** The question string ids in spinner order (position 1 onwards). */
    public static final List<Integer> questionIds = Collections.unmodifiableList(Arrays.asList(securityQuestionIds));

    /** The question string id of each stored key; the hint key has none. */
    public static final Map<String, Integer> questionIdsByKey = buildQuestionIdsByKey();

    /**
     * Runs during static initialization, which follows source order, so both arrays declared above
     * are already filled when it is called.
     */
    private static Map<String, Integer> buildQuestionIdsByKey() {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < securityQuestionIds.length; i++) {
            // The i + 1 skips the hint key, so i = 0 maps settings_back_up_question_00 to
            // settings_security_question_00. The key array must stay at least one longer than the
            // id array, or this throws ArrayIndexOutOfBoundsException.
            map.put(backupQuestionKeys[i + 1], securityQuestionIds[i]);
        }
        return Collections.unmodifiableMap(map);
    }
}
