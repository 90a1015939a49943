/*
 * Declares column names that each implementing event contract inherits, so those tables share the
 * same timestamp, expiry, state, confidence and sampling columns.
 */
package com.samsung.android.rubin.contracts.context;

public abstract class CommonMomentContract {

    public interface MomentColumns {
        String COLUMN_TIMESTAMP = "timestamp";
        String COLUMN_EXPIRED_TIME = "expired_time";
        String COLUMN_STATE = "state";
        String COLUMN_CONFIDENCE = "confidence";
        String COLUMN_IS_ENOUGH_SAMPLING = "is_enough_sampling";
    }
}
