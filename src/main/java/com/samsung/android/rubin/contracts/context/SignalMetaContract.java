/*
 * Wraps two ContentResolver.call requests to a signal meta provider. Each request carries an int
 * type and an int category in a Bundle under the Key names, and isMatched adds a name. The result
 * is unpacked from the returned Bundle. MetaType, MetaCategory and ResultValue hold the int codes
 * sent and returned. Both methods reject a null Context and fall back to null or UNKNOWN when the
 * provider returns no Bundle.
 */
package com.samsung.android.rubin.contracts.context;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * SignalMeta provider contract
 *
 * [QUERY]
 * call content://com.samsung.android.rubin.signalmeta APIs with following method names.
 *
 * [VALUE TYPE]
 * There are three kind of argument in call.
 *   * Name : Type
 *   - Key.TYPE : int
 *   - Key.CATEGORY : int
 *   - Key.NAME : String
 */
public class SignalMetaContract {

    public static final String AUTHORITY = "com.samsung.android.rubin.signalmeta";

    /**
     * Serves only as the target of call(), not as a table to query; the method names in Method
     * choose the operation.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    public static final class Method {
        public final static String GET_ALL_META = "getAllMeta";
        public final static String IS_MATCHED = "isMatched";
    }

    /**
     * Bundle keys are shared in both directions: TYPE, CATEGORY and NAME go out, while META_LIST
     * and MATCHED come back.
     */
    public static final class Key {
        public static final String META_LIST = "meta_list";
        public static final String TYPE = "type";
        public static final String CATEGORY = "category";
        public static final String NAME = "name";
        public static final String MATCHED = "matched";
    }

    public static final class MetaType {
        public static final int UNKNOWN = -1;
        public static final int APP = 1;
        public static final int WEB = 2;
    }

    /**
     * Codes start at 101 so they cannot clash with the MetaType values 1 and 2; both classes use
     * -1 for UNKNOWN.
     */
    public static final class MetaCategory {
        public static final int UNKNOWN = -1;
        public static final int SNS = 101;
        public static final int READING = 102;
        public static final int VOD = 103;
        public static final int SHOPPING = 104;
        public static final int EXERCISE = 105;
        public static final int NAVIGATION = 106;
        public static final int MUSIC = 107;
    }

    /**
     * Three-state result: UNKNOWN (-1) is kept apart from FALSE (0), so a caller can tell a failed
     * lookup from a negative answer.
     */
    public static final class ResultValue {
        public static final int UNKNOWN = -1;
        public static final int FALSE = 0;
        public static final int TRUE = 1;
    }

    public static final class API {
        /**
         * Returns the string list the provider places under META_LIST, or null. Example: type APP
         * (1) and category SNS (101) are sent as two int entries.
         */
        public static ArrayList<String> getAllMeta(Context context, int type, int category) {
            // Fails fast, before any Bundle is built or any call to the provider is made.
            if (context == null)
                throw new IllegalArgumentException("context is null");

            Bundle arg = new Bundle();
            arg.putInt(Key.TYPE, type);
            arg.putInt(Key.CATEGORY, category);

            Bundle result = context.getContentResolver().call(CONTENT_URI,
                    Method.GET_ALL_META, null, arg);

            // A null result Bundle gives null. A result without META_LIST also gives null, because
            // Bundle.getStringArrayList returns null for a missing key, so callers must check for
            // null in both cases.
            if (result != null)
                return result.getStringArrayList(Key.META_LIST);

            return null;
        }

        /**
         * Returns TRUE (1), FALSE (0) or UNKNOWN (-1) according to the MATCHED int the provider
         * sends back.
         */
        public static int isMatched(Context context, int type, int category, String name) {
            if (context == null)
                throw new IllegalArgumentException("context is null");

            Bundle arg = new Bundle();
            arg.putInt(Key.TYPE, type);
            arg.putInt(Key.CATEGORY, category);
            // A null name is still placed in the Bundle; how the provider treats it is outside
            // this method.
            arg.putString(Key.NAME, name);

            Bundle result = context.getContentResolver().call(CONTENT_URI,
                    Method.IS_MATCHED, null, arg);

            // The default UNKNOWN also covers a Bundle that lacks MATCHED, so a missing key reads
            // as -1 rather than 0, which would mean FALSE.
            if (result != null)
                return result.getInt(Key.MATCHED, ResultValue.UNKNOWN);

            return ResultValue.UNKNOWN;
        }
    }
}
