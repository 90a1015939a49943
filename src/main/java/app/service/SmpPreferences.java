/*
 * Stores settings under fixed string keys, among them ids, push type, opt-in policy, notification
 * settings, channel ids and upload times, with getInstance handing out one shared instance.
 * Construction upgrades stored data to version 1 once, migratePpmtData copies a legacy Sppmt
 * preferences file into this store, and resetAll and removePushInfo clear groups of keys. Most
 * accessors lock this object, while the four Pref overrides read and write through ServiceHub
 * instead of this store.
 */
package app.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bumptech.glide.d_2;

import app.shimmer.AbstractShimmerHolder;
import push.AccountScope;

import java.util.EnumSet;
import java.util.Iterator;

public final class SmpPreferences extends AbstractShimmerHolder {

    public static SmpPreferences instance;

    public SmpPreferences(Context context) {
        super(context);
        int version;
        // The stored version, read with 0 passed as its fallback, decides the upgrade; 1 or more
        // means the data is current and the constructor returns.
        synchronized (this) {
            version = this.getInteger(0, "smp_preference_version");
        }
        if (version >= 1) {
            return;
        }

        d_2.logInfoMessage("c", "upgrade preference. oldVersion: " + version + ", newVersion: 1");
        // Past the early return the version is below 1, so the old user_opt_in_option flag becomes
        // opt_in_policy: true gives USER_BASED, false gives DEVICE_BASED.
        boolean fromVersionZero = version < 1;
        if (fromVersionZero) {
            boolean userOptIn;
            synchronized (this) {
                userOptIn = this.getBoolean("user_opt_in_option");
            }

            if (userOptIn) {
                this.setOptInPolicy(AccountScope.USER_BASED);
            } else {
                this.setOptInPolicy(AccountScope.DEVICE_BASED);
            }
        }

        // The version is written last, so a later construction returns early; for example, stored
        // 0 with the flag true ends as opt_in_policy USER_BASED and version 1.
        synchronized (this) {
            this.putInteger(1, "smp_preference_version");
        }
    }

    /** The stored string of key, or defaultValue when none is stored. */
    public String getString(String key, String defaultValue) {
        return this.getString2(key, defaultValue);
    }

    /** Removes the stored value of key. */
    public void remove(String key) {
        this.remove2(key);
    }

    /**
     * The one shared instance is built lazily under the class lock; the context of the first call
     * is the one used, and later contexts are ignored.
     */
    public static synchronized SmpPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SmpPreferences(context);
        }

        return instance;
    }

    /**
     * These four overrides go to ServiceHub's store for the given context, not to this object; a
     * missing boolean reads as false.
     */
    @Override
    public final boolean getBooleanPref(Context context, String key) {
        return ServiceHub.getInstance(context).getBoolean2(key, false);
    }

    @Override
    public final int getIntegerPref(Context context, int defaultValue, String key) {
        return ServiceHub.getInstance(context).getInt2(defaultValue, key);
    }

    @Override
    public final void putBooleanPref(Context context, String key, boolean value) {
        ServiceHub.getInstance(context).putBoolean2(key, value);
    }

    @Override
    public final void putIntegerPref(Context context, int value, String key) {
        ServiceHub.getInstance(context).putInt2(value, key);
    }

    public final synchronized int getFcmServiceRetryCount() {
        return this.getInteger(0, "fcm_service_retry_count");
    }

    /**
     * The key is chan_ followed by the number, so channel 2 reads chan_2, the same key that
     * setChannelId and migratePpmtData write; the result is null when the key is unset.
     */
    public final synchronized String getChannelId(int channel) {
        return this.getString("chan_" + channel, null);
    }

    public final synchronized AccountScope getOptInPolicy() {
        // With nothing stored this falls back to DEVICE_BASED's name, then scans every
        // AccountScope constant for one whose name() equals the text; stored USER_BASED yields
        // USER_BASED, and text that matches no constant yields null.
        String policyName = this.getString("opt_in_policy", AccountScope.DEVICE_BASED.name());
        Iterator iterator = EnumSet.allOf(AccountScope.class).iterator();

        AccountScope scope;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            scope = (AccountScope) iterator.next();
        } while (!scope.name().equals(policyName));

        return scope;
    }

    public final synchronized String getPid() {
        return this.getString("pid", null);
    }

    public final synchronized String getPushType() {
        return this.getString("ptype", null);
    }

    public final synchronized long getFirstUploadTime() {
        return this.getLong(0L, "smp_first_upload_time");
    }

    public final synchronized String getSmpId() {
        return this.getString("smpid", null);
    }

    public final synchronized String getUid() {
        return this.getString("uid", "");
    }

    public final synchronized String getWebId() {
        return this.getString("webid", null);
    }

    public final synchronized boolean isDeactivated() {
        return this.getBoolean("deactivate_smp");
    }

    public final void migratePpmtData(Context context) {
        synchronized (this) {
            d_2.logDebug("c", "migrate ppmt data");
            SharedPreferences legacyPrefs = context.getSharedPreferences("Sppmt", Context.MODE_PRIVATE);
            // Runs only when the legacy file holds any entry and no smpid is stored yet, so a
            // store that already has an id is left alone.
            if (legacyPrefs.getAll().size() > 0 && this.getSmpId() == null) {
                // Every legacy value is read before any write; missing strings come back null, the
                // two flags false and the colour 0.
                String ppmtId = legacyPrefs.getString("ppmtid", null);
                String uid = legacyPrefs.getString("uid", null);
                String soundUri = legacyPrefs.getString("noti_sound_uri", null);
                boolean soundEnabled = legacyPrefs.getBoolean("noti_sound_enabled", false);
                String vibratePattern = legacyPrefs.getString("noti_vibrate_pattern", null);
                boolean vibrateEnabled = legacyPrefs.getBoolean("noti_vibrate_enabled", false);
                int color = legacyPrefs.getInt("noti_color", 0);
                String agreementDate = legacyPrefs.getString("bAgreementDate", null);
                String channel1 = legacyPrefs.getString("chan_1", null);
                String channel2 = legacyPrefs.getString("chan_2", null);

                // Empty or missing strings are skipped and not written, while the two flags and
                // the colour below are always written.
                if (!TextUtils.isEmpty(ppmtId)) {
                    // Locking this again inside the outer block works because Java monitors are
                    // reentrant.
                    synchronized (this) {
                        this.putString("smpid", ppmtId);
                    }
                }

                if (!TextUtils.isEmpty(uid)) {
                    synchronized (this) {
                        this.putString("uid", uid);
                    }
                }

                if (!TextUtils.isEmpty(soundUri)) {
                    synchronized (this) {
                        this.putString("noti_sound_uri", soundUri);
                    }
                }

                if (!TextUtils.isEmpty(vibratePattern)) {
                    this.putString("noti_vibrate_pattern", vibratePattern);
                }

                synchronized (this) {
                    this.putBoolean("noti_sound_enabled", soundEnabled);
                }

                synchronized (this) {
                    this.putBoolean("noti_vibrate_enabled", vibrateEnabled);
                }

                synchronized (this) {
                    this.putInteger(color, "noti_color");
                }

                // The agreement date text is stored as a long under optintime, so 1500 becomes
                // 1500; non-numeric text throws NumberFormatException, which is caught so the rest
                // of the migration still runs.
                if (!TextUtils.isEmpty(agreementDate)) {
                    try {
                        long optInTime = Long.parseLong(agreementDate);
                        synchronized (this) {
                            this.putLong(optInTime, "optintime");
                        }
                    } catch (Exception e) {
                        // A malformed agreement date is skipped.
                    }
                }

                if (!TextUtils.isEmpty(channel1)) {
                    this.setChannelId(1, channel1);
                }

                if (!TextUtils.isEmpty(channel2)) {
                    this.setChannelId(2, channel2);
                }

                // Clearing the legacy file afterwards means later calls find it empty and skip the
                // migration.
                legacyPrefs.edit().clear().apply();
            }
        }
    }

    /**
     * Removes ids, push and opt-in data, upload and ack times, config values and notification
     * settings under one lock; smp_preference_version is not among them, so a later construction
     * skips the upgrade.
     */
    public final synchronized void resetAll() {
        this.remove("smpid");
        this.remove("webid");
        this.remove("aid");
        this.remove("pid");
        this.remove("ptype");
        this.remove("ptype_cache");
        this.remove("uid");
        this.remove("optin");
        this.remove("optintime");
        this.remove("smp_first_upload_time");
        this.remove("last_upload_try_time");
        this.remove("last_upload_complete_time");
        this.remove("init_complete_time_for_spp_force_activation_feature");
        this.remove("last_ack_complete_time");
        this.remove("confVersion");
        this.remove("uploadDelay");
        this.remove("activePeriod");
        this.remove("tracking");
        this.remove("ackPeriod");
        this.remove("spp_app_id");
        this.remove("opt_in_policy");
        this.remove("debug");
        this.remove("push_mode");
        this.remove("noti_sound_uri");
        this.remove("noti_sound_enabled");
        this.remove("noti_vibrate_pattern");
        this.remove("noti_vibrate_enabled");
        this.remove("noti_color");
        this.remove("chan_");
        this.remove("noti_group");
        this.remove("upload_fail_count");
        this.remove("prev_basic");
        this.remove("prev_appfilters");
        this.remove("random_smpid_generated");
        this.remove("next_push_type");
        this.remove("prev_app_referrer_keys");
    }

    public final void removePushInfo() {
        synchronized (this) {
            String pushType = this.getPushType();
            d_2.logInfoMessage("c", "remove push info. type : " + pushType);
            // Before pid and ptype are dropped, a non-empty push type is copied to ptype_cache so
            // the last known type is kept; an empty or missing type leaves ptype_cache as it was.
            if (!TextUtils.isEmpty(pushType)) {
                String cachedType = this.getPushType();
                synchronized (this) {
                    this.putString("ptype_cache", cachedType);
                }
            }
            this.remove("pid");
            this.remove("ptype");
        }
    }

    public final synchronized void setAckPeriod(long ackPeriod) {
        this.putLong(ackPeriod, "ackPeriod");
    }

    public final synchronized void setContentsType(String contentsType) {
        this.putString("contentsType", contentsType);
    }

    public final synchronized void setChannelId(int channel, String channelId) {
        this.putString("chan_" + channel, channelId);
    }

    public final synchronized void setOptInPolicy(AccountScope scope) {
        // A null scope is stored as DEVICE_BASED, so getOptInPolicy then returns DEVICE_BASED
        // rather than null.
        this.putString("opt_in_policy", (scope == null ? AccountScope.DEVICE_BASED : scope).name());
    }

    /**
     * The number of token sync attempts made since the token last changed (SmpFcmService resets
     * it to 0 when FCM hands out a new token while a sync runs).
     */
    public final synchronized void setSyncCount(int count) {
        this.putInteger(count, "token_sync_count");
    }

    public final synchronized void setUploadFailCount(int count) {
        this.putInteger(count, "upload_fail_count");
    }
}
