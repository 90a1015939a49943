/*
 * Client helpers for a destination-prediction provider, reached through ContentResolver.call on
 * the authority URI. A prediction reply is a Bundle that maps place keys to double scores, and
 * getMaxAtFromBundle picks the winning key. The history call passes a time range in the extras.
 * The overloads let callers name the provider method and pass context tags, a location array and a
 * source id.
 */
package com.samsung.android.rubin.contracts.context;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class DestinationContract {

    private DestinationContract(){}

    public static final String AUTHORITY = "com.samsung.android.rubin.context.destination";
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String KEY_CONTEXT = "context";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_SOURCE = "source_id";
    public static final String KEY_FROM_TIME = "from_time";
    public static final String KEY_TO_TIME = "to_time";

    public static final String METHOD_DESTINATION_PREDICTOR = "destination_predictor";
    public static final String METHOD_HISTORY = "history";
    public static final String METHOD_HIERARCHY_NB_NB = "Hierarchical_NB_NB";

    public static final double PREDICTION_CONFIDENCE_THRESHOLD = 0.7;
    /**
     * getMaxAtFromBundle uses this as the lowest score that may replace an earlier pick.
     */
    public static final double PREDICTION_CANCEL_THRESHOLD = 0.5;
    public static final double SMOOTHING_FACTOR = 0.1;
    public static final double SMOOTHING_SCALE = 10.0;
    public static final int GEO_HASH_PRECISION = 6;

    public static final int MORNING_START_TIME = 4;
    public static final int NOON_START_TIME = 12;
    public static final int EVENING_START_TIME = 16;
    public static final int NIGHT_START_TIME = 20;

    public static final class API {
        /**
         * Returns the winning place key, or null when the reply is null or empty. Exceptions from
         * the call propagate to the caller.
         */
        public static String getPredictedDestination(Context context) {
            Bundle result = context.getContentResolver().call(AUTHORITY_URI,
                    METHOD_DESTINATION_PREDICTOR, null, null);
            String place = getMaxAtFromBundle(result);
            if (place.isEmpty()) {
                return null;
            }
            return place;
        }

        /**
         * Returns the key with the highest double value among those scoring at least 0.5, or an
         * empty string for a null or empty bundle. The first key in keySet iteration is taken
         * whatever its score, so if every score is below 0.5 that first key is still returned.
         * Ties keep the earlier key. For example, a=0.3 first, then b=0.6 and c=0.55, yields b:
         * 0.6 beats 0.3 and is at least 0.5, while 0.55 is not above 0.6.
         */
        public static String getMaxAtFromBundle(Bundle bundle) {
            String ret = "";
            if (bundle != null) {
                for (String k : bundle.keySet()) {
                    if (ret.isEmpty()
                            || (bundle.getDouble(k) > bundle.getDouble(ret) && (bundle
                            .getDouble(k) >= PREDICTION_CANCEL_THRESHOLD))) {
                        ret = k;
                    }
                }
            }
            return ret;
        }

        /**
         * Sends the from and to times as long extras under the history method.
         */
        public static Bundle getPredictionHistory(Context context, long fromTime, long toTime) {
            final Bundle q = new Bundle();
            q.putLong(KEY_FROM_TIME, fromTime);
            q.putLong(KEY_TO_TIME, toTime);

            // This empty Bundle survives only when the call throws. A null reply from the call
            // replaces it, so callers can still receive null.
            Bundle res = new Bundle();
            try {
                res = context.getContentResolver().call(AUTHORITY_URI,
                        METHOD_HISTORY, null, q);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        /**
         * Runs any named provider method with no argument or extras and returns the raw reply,
         * which may be null. No threshold or selection is applied.
         */
        public static Bundle getPredictedDestination(Context context, String method) {
            Bundle result = context.getContentResolver().call(AUTHORITY_URI,
                    method, null, null);
            return result;
        }

        /**
         * Packs the context list, location array and source id into extras under the keys above.
         * It returns the named method's raw reply without applying any selection.
         */
        public static Bundle getPredictedDestination(Context context, String method,
                                              ArrayList<String> contexts, double[] location,
                                              long source) {
            final Bundle q = new Bundle();
            q.putStringArrayList(KEY_CONTEXT, contexts);
            q.putDoubleArray(KEY_LOCATION, location);
            q.putLong(KEY_SOURCE, source);

            Bundle res = context.getContentResolver().call(AUTHORITY_URI,
                    method, null, q);
            return res;
        }
    }
}
