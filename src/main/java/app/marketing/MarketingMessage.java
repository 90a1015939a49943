/*
 * Carries one scheduled marketing message, either a system notification or a popup picked by its
 * type code, through download, server status check and display. Each step's state and retry count
 * are stored in AckDatabase, keyed by the message id. downloadResource unzips the content and sets
 * INCOMP_GET_STATUS_API. It then parses the content and arms alarms for screen-on listening and
 * either a status check or the display. checkMarketingStatus moves a cleared message to
 * INCOMP_DISPLAY and schedules the first display, which display2 runs through
 * checkDisplayConditions before handing a Bundle to the widget manager. Failures go through
 * changeToFail, and changeToGone ends a displayed message.
 */
package app.marketing;

import app.work.impl.CloseHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.DefaultRetryPolicy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.notification2.NotificationDefaults;
import app.notification2.TimeIntervals;
import smp.db.AckDatabase;
import download.DownloadRequest;
import app.marketing.exception.DatabaseException;
import app.marketing.exception.DoNotDisturbException;
import app.marketing.exception.FeedbackException;
import app.marketing.exception.InvalidReferrerException;
import app.marketing.exception.LocaleNotMatchedException;
import app.marketing.exception.ResourceParseException;
import app.marketing.exception.UnsupportedTypeException;
import filtering.DisplayFilter;
import app.forest.coroutine.WidgetHelper;
import app.schema.SchemaUtils;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import app.service.AppPreferenceAccess;
import app.service.SmpPreferences;
import com.android.volley.toolbox.Volley;
import smp.upload.MarketingRequest;
import app.device.MarketingTimeRange;
import app.device.StringPair;

public abstract class MarketingMessage {
    /**
     * Lower bounds for the status-check retry delay, by retry stage: 5, 10 and 15 minutes.
     * requestMarketingStatus raises a shorter computed delay to these values and caps any delay at
     * maxRetryDelay, one hour.
     */
    public static final long[] minRetryDelays = {5 * app.notification2.TimeIntervals.ONE_MINUTE, 10 * app.notification2.TimeIntervals.ONE_MINUTE, 15 * app.notification2.TimeIntervals.ONE_MINUTE};
    public static final long maxRetryDelay = app.notification2.TimeIntervals.ONE_HOUR;

    /**
     * Divisors applied to statusCheckInterval for each retry stage. With a 120-minute interval,
     * retries 0 and 1 wait 20 minutes, retry 2 waits 40, and later retries would wait 60, the same
     * as the one-hour cap.
     */
    public static final int[] RETRY_DIVISORS = {6, 3, 2};

    /**
     * Only a DISPLAYED message moves to GONE. An already GONE message returns quietly, and any
     * other state only logs a warning. The move deletes the message's resource folder and cancels
     * both its CLEAR and its CHECK_NOTIFICATION_CLEARED alarms. Once opened, the database is
     * closed in the finally block on every path.
     */
    public static void changeToGone(Context context, String mid, boolean isDisplay) {
        if (context == null || TextUtils.isEmpty(mid)) {
            com.bumptech.glide.d_2.logErrorTagged("d", mid, "Fail to change to [gone] - invalid params");
            return;
        }

        AckDatabase database = AckDatabase.open(context);
        if (database == null) {
            com.bumptech.glide.d_2.logErrorTagged("d", mid, "Fail to change to [gone] - db open fail");
            return;
        }

        try {
            app.notification2.InAppMessageState state = database.getState(mid);
            if (app.notification2.InAppMessageState.GONE.equals(state)) {
                return;
            }

            if (app.notification2.InAppMessageState.DISPLAYED.equals(state)) {
                // The current time is stored in the "mct" column only when the caller reports a
                // real display. clear passes false, so clearing does not record a time.
                if (isDisplay) {
                    long currentTime = System.currentTimeMillis();
                    // The write is done while holding the database object's lock, as
                    // updateExpectedDisplayTime does for its own updateTime call.
                    synchronized (database) {
                        database.updateTime(currentTime, "mct", mid);
                    }
                }

                database.setState(mid, app.notification2.InAppMessageState.GONE);

                String folderPath = CloseHelper.getFolderPath(context, mid);
                smp.SmpUtils.deleteDirectory(folderPath);

                smp.upload.SmpTaskHelper.cancelAlarm(context, new smp.upload.MarketingRequest(smp.upload.NotificationEventType.CLEAR, null, mid));
                smp.upload.SmpTaskHelper.cancelAlarm(context, new smp.upload.MarketingRequest(smp.upload.NotificationEventType.CHECK_NOTIFICATION_CLEARED, null, mid));
                return;
            }
            com.bumptech.glide.d_2.logWarningTagged("d", mid, "Fail to change to [gone] - not displayed/incomp_api");
        } finally {
            database.close();
        }
    }

    /**
     * Type code "1" builds a MarketingNotification and "2" a PopupMessage. Any other code, null
     * included, is logged and throws UnsupportedTypeException. The code is kept as displayType,
     * which later selects the widget manager.
     */
    public static MarketingMessage createMessage(int displayId, String marketingMid, String marketingType, String marketingTypeCode) throws UnsupportedTypeException {
        if ("1".equals(marketingTypeCode)) {
            return new MarketingNotification(displayId, marketingMid, marketingType, marketingTypeCode);
        } else if ("2".equals(marketingTypeCode)) {
            return new PopupMessage(displayId, marketingMid, marketingType, marketingTypeCode);
        }

        com.bumptech.glide.d_2.logErrorTagged("d", marketingMid, "invalid marketingtype : " + marketingTypeCode);
        throw new UnsupportedTypeException();
    }

    /**
     * Prevent change state from [gone] to [fail].
     */
    public static void changeToFail(Context context, String mid, app.notification2.PushEvent errorReasonCode, String errorDetail) {
        // Null or empty input returns without feedback. Only the three incomplete states move to
        // FAILED. GONE, DISPLAYED, CANCELED or an existing FAILED state only log a warning, so a
        // message is failed and reported at most once. A failed message gets a feedback entry and
        // loses its resource folder, but its alarms are left as they are.
        if (context == null || TextUtils.isEmpty(mid) || errorReasonCode == null) {
            return;
        }

        AckDatabase database = AckDatabase.open(context);

        if (database == null) {
            com.bumptech.glide.d_2.logErrorTagged("d", mid, "db open fail");
            return;
        }

        try {
            // An id unknown to the database returns before any state is read, so stray alarms for
            // deleted messages do nothing here.
            if (!database.exists(mid)) {
                return;
            }

            app.notification2.InAppMessageState state = database.getState(mid);
            if (app.notification2.InAppMessageState.INCOMP_GET_STATUS_API.equals(state)
                    || app.notification2.InAppMessageState.INCOMP_RESOURCE.equals(state)
                    || app.notification2.InAppMessageState.INCOMP_DISPLAY.equals(state)) {

                database.setState(mid, app.notification2.InAppMessageState.FAILED);

                FeedbackManager.addFeedback(context, mid, errorReasonCode, errorDetail);

                String folderPath = CloseHelper.getFolderPath(context, mid);
                smp.SmpUtils.deleteDirectory(folderPath);
                return;
            }

            com.bumptech.glide.d_2.logWarningTagged("d", mid, "Fail to change to [fail] - current state : " + (state != null ? state.name() : ""));
        } finally {
            database.close();
        }
    }

    /**
     * messageId keys every database row, feedback entry, alarm and resource folder. marketingType
     * is compared with "test", "passive" and "marketing". displayType holds the type code passed
     * to createMessage.
     */
    public final String messageId;
    public final String marketingType;
    public final String displayType;
    public final int displayId;

    /**
     * When timeMode is "local", millisecond fields go through toLocalMillis and hour/minute fields
     * are used as given. For any other mode, millisecond fields are used as given and hour/minute
     * fields go through toLocalTime.
     */
    public String timeMode;
    /**
     * expectedDisplayTime is the chosen display moment. updateExpectedDisplayTime writes it to the
     * "expdt" column, and all alarms scheduled by this class are timed from it.
     */
    public long earliestDisplayTime;
    public long displayTime;
    public long expectedDisplayTime;

    /**
     * Once getTtlEnd() is before now or before expectedDisplayTime, checkOverDisplayTime fails the
     * message.
     */
    public long ttlEndTime;
    public int displayStartHour;
    public int displayStartMinute;
    public int displayEndHour;
    public int displayEndMinute;

    /**
     * statusCheckInterval is in minutes before expectedDisplayTime, and -1 skips the status check.
     * screenOnListenOffset is in minutes, and 0 or less disables listening. pickRandomDisplayTime
     * multiplies randomDisplayHours by ONE_MINUTE to bound its random delay.
     */
    public int statusCheckInterval;
    public int screenOnListenOffset;
    public int randomDisplayHours;

    /**
     * doNotDisturbStartHour == -1 switches the do-not-disturb range off in updateDisplayTime.
     */
    public int doNotDisturbStartHour;
    public int doNotDisturbStartMinute;
    public int doNotDisturbEndHour;
    public int doNotDisturbEndMinute;

    public int channelType;

    public boolean isPLink;

    /**
     * When all four frequency-cap fields are -1, frequency capping is skipped entirely.
     */
    public DisplayFilter filter;
    public int freqCapHourLimit;
    public int freqCapHourWindow;
    public int freqCapDayLimit;
    public int freqCapDayWindow;

    public JSONObject jsonData;
    /**
     * downloadResource passes resourceMeta to resolveContentsPair to get the content URL and
     * version.
     */
    public JSONObject resourceMeta;

    /**
     * While false, display2 parses the unpacked resource before displaying.
     */
    public boolean resourceLoaded;

    public int pendingStatusCount;
    public int pendingRetryCount;

    /**
     * Range, in minutes, of the random delay before this message's feedback is uploaded (the
     * message's "feedbackDispersion"; [1, 10] when it gives none).
     */
    public int dispersionMin = 1;
    public int dispersionMax = 10;

    /**
     * marketingTypeCode becomes displayType, and the remaining fields stay at their defaults until
     * filled in.
     */
    public MarketingMessage(int displayId, String mid, String marketingType, String marketingTypeCode) {
        this.messageId = mid;
        this.marketingType = marketingType;
        this.displayType = marketingTypeCode;
        this.displayId = displayId;
    }

    /**
     * The widget manager clears displayId whatever the stored state. Only a DISPLAYED message is
     * then moved to GONE, with isDisplay false. changeToGone opens its own database handle.
     */
    public void clear(Context context) {
        AckDatabase database = AckDatabase.open(context);
        if (database == null) {
            com.bumptech.glide.d_2.logError("d", "fail to clear. db open fail");
            return;
        }

        app.widget3.WidgetUtils manager = app.widget3.WidgetUtils.fromTypeCode(this.displayType);
        if (manager != null) {
            manager.clearMessage(context, this.displayId);
        }

        app.notification2.InAppMessageState state = database.getState(this.messageId);
        if (app.notification2.InAppMessageState.DISPLAYED.equals(state)) {
            changeToGone(context, this.messageId, false);
        }
        database.close();
    }

    /**
     * Only a first display runs checkDisplayConditions, and any reason it stops has already been
     * reported or rescheduled. Re-displays skip those checks. A missing manager is reported as
     * CLIENT_INTERNAL_ERROR. A parse failure is reported inside parseResource.
     */
    public final void display2(Context context, boolean isFirstDisplay) {

        if (isFirstDisplay && !checkDisplayConditions(context)) {
            return;
        }

        app.widget3.WidgetUtils manager = app.widget3.WidgetUtils.fromTypeCode(this.displayType);
        if (manager == null) {
            com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "fail to display. displaymanager null");
            reportFailure(context, null, app.notification2.PushEvent.CLIENT_INTERNAL_ERROR);
            return;
        }

        if (!resourceLoaded && !parseResource(context)) {
            return;
        }

        // The tracker receives displayTime, converted with toLocalMillis in local mode, along with
        // the first-display flag.
        long currentTime = "local".equals(timeMode) ? timeutil.PropertyValidator.toLocalMillis(displayTime) : displayTime;
        Bundle extraData = toBundle();
        app.notification.NotificationDisplayTracker statusEvaluator = new app.notification.NotificationDisplayTracker(this.messageId, currentTime, isFirstDisplay);

        manager.displayMessage(context, extraData, statusEvaluator);
    }

    /**
     * Checks run in this order: opt-in, frequency caps, time window, packages that must be
     * installed, and packages that must not be installed. The first check that fails returns
     * false. Every failure except a rescheduled time window goes through reportFailure. A null
     * filter or a null not-install list means passing.
     */
    public boolean checkDisplayConditions(Context context) {

        if (!checkOptIn(context)) {
            return false;
        }

        // check marketing frequency
        if (!"test".equals(marketingType) && (this.messageId == null || !this.messageId.toLowerCase().endsWith("test"))
                && !(this.freqCapDayWindow == -1 && this.freqCapDayLimit == -1 && this.freqCapHourWindow == -1 && this.freqCapHourLimit == -1)) {

            // Caps are skipped for "test" messages, for ids ending in "test" in any case, and when
            // all four cap fields are -1. If the database cannot be opened, the caps are skipped
            // and checking continues.
            AckDatabase database = AckDatabase.open(context);
            if (database != null) {
                try {
                    // The day cap is checked before the hour cap. With a one-day window and a
                    // limit of 3, the third display within 24 hours makes the count equal the
                    // limit, so the next attempt fails with FC_LIMIT_OVER.
                    if (database.countDisplayedSince(this.freqCapDayWindow * TimeIntervals.ONE_DAY) >= this.freqCapDayLimit) {
                        com.bumptech.glide.d_2.logWarningTagged("d", this.messageId, "over frequency capping rule(day)");
                        reportFailure(context, null, app.notification2.PushEvent.FC_LIMIT_OVER);
                        return false;
                    }

                    if (database.countDisplayedSince(this.freqCapHourWindow * TimeIntervals.ONE_HOUR) >= this.freqCapHourLimit) {
                        com.bumptech.glide.d_2.logWarningTagged("d", this.messageId, "over frequency capping rule(hour)");
                        reportFailure(context, null, app.notification2.PushEvent.FC_LIMIT_OVER);
                        return false;
                    }
                } finally {
                    database.close();
                }
            }
        }

        // check display time
        if (!checkDisplayTime(context, true)) {
            // checkDisplayTime has already reported a failure or armed a later display alarm when
            // it returns false.
            return false;
        }

        if (this.filter == null) {
            com.bumptech.glide.d_2.logDebug("d", "mFilter is null");
            return true;
        }

        // Check installed packages
        int needToInstallCount = this.filter.installCount;
        // At least installCount of the listed packages must be installed. The count drops once per
        // installed package until it reaches 0. With installCount 2, list [a, b, c] and only a and
        // c installed, the count goes 2→1 at a and 1→0 at c, which matches. An empty list never
        // matches. An exception while reading the list keeps the result found so far.
        JSONArray needToInstallPckgs = (JSONArray) this.filter.installPackages;

        if (needToInstallPckgs != null) {
            boolean isInstallMatched = false;
            try {
                for (int i = 0; i < needToInstallPckgs.length(); i++) {
                    // Because && short-circuits, the count only drops for packages that are
                    // actually installed. An installCount of 0 or less matches at the first
                    // installed package.
                    if (app.device.DeviceInfo.isPackageInstalled(context, needToInstallPckgs.getString(i)) && --needToInstallCount <= 0) {
                        isInstallMatched = true;
                        break;
                    }
                }
            } catch (Exception e) {
                SchemaUtils.logException(e, new StringBuilder("checkFilterInstall exception: "), "d");
            }

            if (!isInstallMatched) {
                reportFailure(context, null, app.notification2.PushEvent.INSTALL_CHECK_FAIL);
                return false;
            }
        } else {
            com.bumptech.glide.d_2.logDebug("d", "installArray is null");
        }

        // Check NOT installed packages
        int needToInstallCount2 = this.filter.notInstallCount;
        // The mirror of the install check. Returns true once notInstallCount listed packages are
        // found missing. An empty list, too few missing packages or a read exception end in
        // NOT_INSTALL_CHECK_FAIL.
        JSONArray needToInstallPckgs2 = (JSONArray) this.filter.notInstallPackages;

        if (needToInstallPckgs2 == null) {
            com.bumptech.glide.d_2.logDebug("d", "notInstallArray is null");
            return true;
        }

        try {
            for (int i = 0; i < needToInstallPckgs2.length(); i++) {
                if (!app.device.DeviceInfo.isPackageInstalled(context, needToInstallPckgs2.getString(i)) && --needToInstallCount2 <= 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            SchemaUtils.logException(e, new StringBuilder("checkFilterNotInstall exception: "), "d");
        }

        reportFailure(context, null, app.notification2.PushEvent.NOT_INSTALL_CHECK_FAIL);
        return false;
    }

    /**
     * The extras given to the widget manager identify the message, the slot, the notification
     * channel type and the p_link flag.
     */
    public Bundle toBundle() {
        Bundle extras = new Bundle();
        extras.putString("mid", this.messageId);
        extras.putInt("displayid", this.displayId);
        extras.putInt("channel_type", this.channelType);
        extras.putBoolean("p_link", this.isPLink);

        return extras;
    }

    /**
     * "test" and "marketing" count as passive along with "passive".
     */
    public boolean isPassiveType() {
        return "passive".equals(this.marketingType) || ("test").equals(this.marketingType)
                || ("marketing").equals(this.marketingType);
    }

    /**
     * downloadResource returns silently when this is false, without changing state or reporting
     * anything.
     */
    public abstract boolean canDownload(Context context);

    /**
     * The TTL is checked first. The moment tested is now for a first display, and the stored
     * expectedDisplayTime otherwise. That moment is invalid inside do-not-disturb or outside the
     * display window. When it is invalid, a new expected time is computed and the TTL checked
     * again. A first display then arms an alarm and returns false. A later call returns true so
     * the caller can schedule for the new time.
     */
    public final boolean checkDisplayTime(Context context, boolean isFirstDisplay) {

        if (checkOverDisplayTime(context)) {
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        if (!isFirstDisplay) {
            calendar.setTimeInMillis(this.expectedDisplayTime);
        }

        long millis = calendar.getTimeInMillis();

        MarketingTimeRange displayStartTime = getDisplayStart();
        MarketingTimeRange displayEndTime = getDisplayEnd();
        MarketingTimeRange doNotDisturbStartTime = new MarketingTimeRange(this.doNotDisturbStartHour, this.doNotDisturbStartMinute);
        MarketingTimeRange doNotDisturbEndTime = new MarketingTimeRange(this.doNotDisturbEndHour, this.doNotDisturbEndMinute);
        // Both tests compare the moment with hour:minute ranges, with the display window already
        // converted by getDisplayStart/getDisplayEnd.
        boolean isInValidDisplayTime = timeutil.PropertyValidator.containsMillis(doNotDisturbStartTime, doNotDisturbEndTime, millis)
                || !timeutil.PropertyValidator.containsMillis(displayStartTime, displayEndTime, millis);

        if (isInValidDisplayTime) {
            String reason = "not valid display time range. " + timeutil.PropertyValidator.formatHourMinute(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)) +
                    " is not in " + getDisplayStart().toString() + "~" + getDisplayEnd().toString();
            com.bumptech.glide.d_2.logWarningTagged("d", this.messageId, reason);

            // A database write failure is reported as CLIENT_INTERNAL_ERROR with detail "dberror".
            // A window that do-not-disturb covers completely is reported as CONSUME_FAIL.
            try {
                updateDisplayTime(context);
            } catch (DatabaseException e) {
                reportFailure(context, "dberror", app.notification2.PushEvent.CLIENT_INTERNAL_ERROR);
                return false;
            } catch (DoNotDisturbException e) {
                reportFailure(context, "fail_due_to_do_not_disturb_time", app.notification2.PushEvent.CONSUME_FAIL);
                return false;
            }

            // The new expected time may fall after the TTL end, so it is checked again before
            // anything is scheduled.
            if (checkOverDisplayTime(context)) {
                return false;
            }
            if (isFirstDisplay) {
                scheduleDisplay(context);
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Builds one or two allowed intervals from the display window minus do-not-disturb, then picks
     * a time in them with pickRandomDisplayTime and stores it. With window 9:00–21:00:
     * do-not-disturb 12:00–13:00 gives [9:00,12:00) and [13:00,21:00); 20:00–23:00 gives
     * [9:00,20:00); 6:00–10:00 gives [10:00,21:00); 1:00–3:00 leaves the whole window; and
     * 8:00–22:00 covers it, which throws DoNotDisturbException.
     */
    public final void updateDisplayTime(Context context) throws DatabaseException, DoNotDisturbException {
        ArrayList<StringPair> intervals = new ArrayList<>();
        MarketingTimeRange displayStartTime = getDisplayStart();
        int displayStartTimeHour = displayStartTime.hour;
        int displayStartTimeMin = displayStartTime.minute;
        MarketingTimeRange displayEndTime = getDisplayEnd();
        MarketingTimeRange doNotDisturbStartTime = new MarketingTimeRange(this.doNotDisturbStartHour, this.doNotDisturbStartMinute);
        MarketingTimeRange doNotDisturbEndTime = new MarketingTimeRange(this.doNotDisturbEndHour, this.doNotDisturbEndMinute);

        String timeLog = "displayTime in local : [" + displayStartTime.toString() + "~" + displayEndTime.toString() + ")" +
                ", doNotDisturbTime : [" + doNotDisturbStartTime.toString() + "~" + doNotDisturbEndTime.toString() + ")";
        com.bumptech.glide.d_2.logInfoTagged("d", this.messageId, timeLog);

        // Do-not-disturb is off, so the whole display window is the only interval.
        if (this.doNotDisturbStartHour == -1) {
            intervals.add(new StringPair(displayStartTime, displayEndTime));
            com.bumptech.glide.d_2.logInfoTagged("d", this.messageId, "doNotDisturbTime is off. display range : " + intervals.get(0).toString());
        } else {
            if (timeutil.PropertyValidator.containsTime(displayStartTime, displayEndTime, this.doNotDisturbStartHour, this.doNotDisturbStartMinute)) {
                // The equality test excludes a do-not-disturb range that ends exactly at the
                // window start, so it falls to the single [window start, DND start) interval.
                if (timeutil.PropertyValidator.containsTime(displayStartTime, displayEndTime, this.doNotDisturbEndHour, this.doNotDisturbEndMinute)
                        && (displayStartTimeHour * 60 + displayStartTimeMin) != (this.doNotDisturbEndHour * 60 + this.doNotDisturbEndMinute)) {

                    // Both do-not-disturb ends lie inside the window, yet it also covers the
                    // window start, so do-not-disturb wraps around the window start. Only the gap
                    // from the DND end to the DND start remains.
                    if (timeutil.PropertyValidator.containsTime(doNotDisturbStartTime, doNotDisturbEndTime, displayStartTimeHour, displayStartTimeMin)) {
                        intervals.add(new StringPair(doNotDisturbEndTime, doNotDisturbStartTime));
                    } else {
                        intervals.add(new StringPair(displayStartTime, doNotDisturbStartTime));
                        intervals.add(new StringPair(doNotDisturbEndTime, displayEndTime));
                    }

                } else {
                    intervals.add(new StringPair(displayStartTime, doNotDisturbStartTime));
                }
            } else if (timeutil.PropertyValidator.containsTime(displayStartTime, displayEndTime, this.doNotDisturbEndHour, this.doNotDisturbEndMinute)
                    && (displayStartTimeHour * 60 + displayStartTimeMin) != (this.doNotDisturbEndHour * 60 + this.doNotDisturbEndMinute)) {

                intervals.add(new StringPair(doNotDisturbEndTime, displayEndTime));
            } else {
                // Neither do-not-disturb end lies inside the window. So either do-not-disturb
                // covers the whole window, which fails, or it lies completely outside it.
                if (timeutil.PropertyValidator.containsTime(doNotDisturbStartTime, doNotDisturbEndTime, displayStartTimeHour, displayStartTimeMin)) {
                    com.bumptech.glide.d_2.logError("d", "display not available after applying doNotDisturbTime");
                    throw new DoNotDisturbException();
                }
                intervals.add(new StringPair(displayStartTime, displayEndTime));
            }

            com.bumptech.glide.d_2.logInfoTagged("d", this.messageId, "updated display range : " + intervals.get(0).toString()
                    + (intervals.size() == 2 ? ", " + intervals.get(1).toString() : ""));
        }

        // The search starts now, or at earliestDisplayTime if that is later. The stored value is
        // converted with toLocalMillis in local mode.
        long baseTime = "local".equals(this.timeMode) ? timeutil.PropertyValidator.toLocalMillis(this.earliestDisplayTime) : this.earliestDisplayTime;
        Calendar time = Calendar.getInstance();
        if (System.currentTimeMillis() < baseTime) {
            time.setTimeInMillis(baseTime);
        }

        long expectedDisplayTime;
        // With one interval the pick is direct. With two, the gap between them is removed so that
        // one random pick covers both intervals.
        if (intervals.size() == 1) {
            StringPair interval = intervals.get(0);
            expectedDisplayTime = pickRandomDisplayTime(context, interval.first, interval.second, time);
        } else {
            StringPair interval1 = intervals.get(0);
            StringPair interval2 = intervals.get(1);
            int nowHour = time.get(Calendar.HOUR_OF_DAY);
            int nowMin = time.get(Calendar.MINUTE);

            // The current time lies between the end of the first interval and the end of the
            // second, so the first interval is already over and only the second is used.
            if (timeutil.PropertyValidator.containsTime(interval1.second, interval2.second, nowHour, nowMin)) {
                com.bumptech.glide.d_2.logVerbose("d", "can ignore range " + interval1.toString() + ". calculate display time with range " + interval2.toString());
                expectedDisplayTime = pickRandomDisplayTime(context, interval2.first, interval2.second, time);

            } else {
                // The gap runs from the first interval's end to the second's start, and a negative
                // value wraps across midnight. For [9:00,12:00) and [13:00,21:00) the gap is 60
                // minutes. The search time moves 60 minutes forward and the first start shifts to
                // 10:00. The pick is made in [10:00,21:00).
                int displayEndTimeInMin = (interval1.second.hour) * 60 + interval1.second.minute;
                int displayStartTimeInMin = (interval2.first.hour) * 60 + interval2.first.minute;
                int diffTimeInMin = displayStartTimeInMin - displayEndTimeInMin;
                if (diffTimeInMin < 0) {
                    diffTimeInMin = 1440 + diffTimeInMin; // one day in minutes
                }
                long diffTime = diffTimeInMin * TimeIntervals.ONE_MINUTE;

                time.setTimeInMillis(time.getTimeInMillis() + diffTime);
                MarketingTimeRange tmp = timeutil.PropertyValidator.shiftTime(interval1.first, diffTime);
                com.bumptech.glide.d_2.logVerbose("d", "shift " + interval1.first.toString() + " to " + tmp.toString() + ". shifted:" + diffTimeInMin + "(m)");
                expectedDisplayTime = pickRandomDisplayTime(context, tmp, interval2.second, time);

                // A pick landing inside the gap, for example 12:40, is moved back by the gap to
                // 11:40 in the first interval. This maps the merged range back onto the two real
                // intervals.
                if (timeutil.PropertyValidator.containsMillis(interval1.second, interval2.first, expectedDisplayTime)) {
                    com.bumptech.glide.d_2.logVerbose("d", "calculated display time is not in display time range. shift time back");
                    expectedDisplayTime -= diffTime;
                }
            }
        }

        // The new time is stored. A failed write throws DatabaseException, which checkDisplayTime
        // reports as a failure.
        updateExpectedDisplayTime(context, expectedDisplayTime);

        com.bumptech.glide.d_2.logInfoTagged("d", this.messageId, "update expected display time:" + expectedDisplayTime + "(" + timeutil.PropertyValidator.formatMillis(expectedDisplayTime) + ")");
    }

    /**
     * The TTL end in device-local milliseconds, which is what checkOverDisplayTime and the
     * random-delay cap compare against.
     */
    public final long getTtlEnd() {
        return "local".equals(timeMode) ? timeutil.PropertyValidator.toLocalMillis(this.ttlEndTime) : this.ttlEndTime;
    }

    /**
     * In local mode the hour/minute fields are used as given. Otherwise they are converted with
     * toLocalTime, so every caller works with local wall-clock times.
     */
    public final MarketingTimeRange getDisplayStart() {
        if ("local".equals(this.timeMode)) {
            return new MarketingTimeRange(this.displayStartHour, this.displayStartMinute);
        } else {
            return timeutil.PropertyValidator.toLocalTime(new MarketingTimeRange(this.displayStartHour, this.displayStartMinute));
        }
    }

    public final MarketingTimeRange getDisplayEnd() {
        if ("local".equals(this.timeMode)) {
            return new MarketingTimeRange(this.displayEndHour, this.displayEndMinute);
        } else {
            return timeutil.PropertyValidator.toLocalTime(new MarketingTimeRange(this.displayEndHour, this.displayEndMinute));
        }
    }

    /**
     * If expectedDo's time of day is outside [start, end), it is moved to the start time on the
     * same day with seconds zeroed. If that is earlier than earliestDisplayTime or now, it moves a
     * day later. For example, at 22:00 with range 9:00–21:00, today's 9:00 is past, so tomorrow's
     * 9:00 is used. A random delay is then added unless the message is a test or has an entry in
     * BlockedPackageStore. The Calendar passed in is changed in place.
     */
    public final long pickRandomDisplayTime(Context context, MarketingTimeRange start, MarketingTimeRange end, Calendar expectedDo) {
        long earliestDisplayTime = this.earliestDisplayTime;
        if ("local".equals(this.timeMode)) {
            earliestDisplayTime = timeutil.PropertyValidator.toLocalMillis(earliestDisplayTime);
        }
        long ttlEndTime = getTtlEnd();
        int randomDisplayHours = this.randomDisplayHours;

        if (!timeutil.PropertyValidator.containsTime(start, end, expectedDo.get(Calendar.HOUR_OF_DAY), expectedDo.get(Calendar.MINUTE))) {
            // startTime
            int startHour = start.hour;
            int startMin = start.minute;
            // Hours or minutes out of range, such as -1, leave expectedDo where it was.
            if (startHour >= 0 && startHour < 24 && startMin >= 0 && startMin < 60) {
                expectedDo.set(Calendar.HOUR_OF_DAY, startHour);
                expectedDo.set(Calendar.MINUTE, startMin);
                expectedDo.set(Calendar.SECOND, 0);
            }

            if (expectedDo.getTimeInMillis() < earliestDisplayTime || expectedDo.getTimeInMillis() < System.currentTimeMillis()) {
                expectedDo.setTimeInMillis(expectedDo.getTimeInMillis() + TimeIntervals.ONE_DAY);
            }
        }

        if ("test".equals(this.marketingType) || (this.messageId != null && messageId.toLowerCase().endsWith("test"))) {
            com.bumptech.glide.d_2.logInfoTagged("d", this.messageId, "skip random display : test message");

        } else if (app.core.BlockedPackageStore.getInstance(context).hasEntry(this.messageId)) {
            com.bumptech.glide.d_2.logInfoTagged("d", this.messageId, "skip random display : real time marketing");

        } else {
            // endTime
            int endHour = end.hour;
            int endMin = end.minute;

            // do not display random before (ttl - 30m) to make sure it can be displayed
            if ((ttlEndTime - expectedDo.getTimeInMillis()) > (30 * TimeIntervals.ONE_MINUTE)) {
                // This is the time from expectedDo to the range end's hour:minute, wrapped by one
                // day when negative. For example, at 20:30:15 with end 21:00 it is 60 min − 30 min
                // − 15 s = 29 min 45 s.
                long diffTimeMs = (endHour - expectedDo.get(Calendar.HOUR_OF_DAY)) * TimeIntervals.ONE_HOUR
                        + (endMin - expectedDo.get(Calendar.MINUTE)) * TimeIntervals.ONE_MINUTE
                        - expectedDo.get(Calendar.SECOND) * TimeIntervals.ONE_SECOND;

                if (diffTimeMs < 0) {
                    diffTimeMs += TimeIntervals.ONE_DAY; // ONE_DAY
                }

                // The delay is capped by randomDisplayHours in minutes and by the time left in the
                // range. With randomDisplayHours 60 and 29 min 45 s left, randMax is 29 min 45 s
                // before the TTL cap.
                long expectedRandomMaxDiff = randomDisplayHours * TimeIntervals.ONE_MINUTE;
                long randMax = (expectedRandomMaxDiff <= diffTimeMs) ? expectedRandomMaxDiff : diffTimeMs; // ms

                long realRandomMax = ttlEndTime - expectedDo.getTimeInMillis() - (30 * TimeIntervals.ONE_MINUTE);

                if (randMax > realRandomMax) {
                    randMax = realRandomMax;
                }

                // The random delay is a whole number of seconds in [0, randMax in seconds − 1].
                // For example, 29 min 45 s is 1785 s, so the delay is 0–1784 s. Below one second,
                // no delay is added.
                long realMax = (int) (randMax / TimeIntervals.ONE_SECOND);

                long random = 0;
                if (realMax > 0) {
                    random = new Random().nextInt((int) (randMax / TimeIntervals.ONE_SECOND)) * TimeIntervals.ONE_SECOND;
                }
                expectedDo.setTimeInMillis(expectedDo.getTimeInMillis() + random);

                com.bumptech.glide.d_2.logInfoTagged("d", this.messageId, "random display(s):" + random / TimeIntervals.ONE_SECOND +
                        ", display(m):" + random / TimeIntervals.ONE_MINUTE + ", range(m) : [0," + randMax / TimeIntervals.ONE_MINUTE + "]");
            } else {
                com.bumptech.glide.d_2.logInfoTagged("d", this.messageId, "do not random display. less than 30 min left until ttlEnd");
            }
        }
        return expectedDo.getTimeInMillis();
    }

    /**
     * The field is set before the write, so it holds the new time even when the write fails and
     * DatabaseException is thrown. The database is closed on every path after it opens.
     */
    public final void updateExpectedDisplayTime(Context context, long expectedTime) throws DatabaseException {
        AckDatabase database = AckDatabase.open(context);
        if (database == null) {
            com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "updateExpectedDisplayTime. db open fail");
            throw new DatabaseException();
        }

        try {
            this.expectedDisplayTime = expectedTime;
            boolean isSuccess;
            synchronized (database) {
                isSuccess = database.updateTime(expectedTime, "expdt", this.messageId);
            }
            if (!isSuccess) {
                com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "updateExpectedDisplayTime. update fail");
                throw new DatabaseException();
            }
        } finally {
            database.close();
        }
    }

    /**
     * Returns false only while the TTL end is at or after both now and expectedDisplayTime.
     * Otherwise the message is failed with a reason picked from the device mode:
     * POWER_SAVING_MODE, then DATA_SAVER_MODE, and CONSUME_FAIL otherwise.
     */
    public final boolean checkOverDisplayTime(Context context) {
        long ttlEndTime = getTtlEnd();
        if ((ttlEndTime >= System.currentTimeMillis()) && (ttlEndTime >= this.expectedDisplayTime)) { // currentTime < endTime
            return false;
        }

        String timeStampLog = "current:" + timeutil.PropertyValidator.formatMillis(System.currentTimeMillis()) + ", until:" + timeutil.PropertyValidator.formatMillis(ttlEndTime);
        com.bumptech.glide.d_2.logInfoTagged("d", this.messageId, timeStampLog);

        com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "over display time");

        if (app.device.DeviceInfo.isPowerSaveOn(context)) {
            reportFailure(context, null, app.notification2.PushEvent.POWER_SAVING_MODE);
        } else if (app.device.DeviceInfo.isDataSaverOn(context)) {
            reportFailure(context, null, app.notification2.PushEvent.DATA_SAVER_MODE);
        } else {
            reportFailure(context, null, app.notification2.PushEvent.CONSUME_FAIL);
        }
        return true;
    }

    /**
     * Only "marketing" messages need opt-in. Under the integrated account policy with a non-empty
     * uid, opt-in is not checked. Otherwise the stored "optin" flag decides, and a false value is
     * reported as DISAGREE.
     */
    public final boolean checkOptIn(Context context) {
        if (!"marketing".equals(this.marketingType)) {
            return true;
        }

        SmpPreferences prefs = SmpPreferences.getInstance(context);

        if (push.AccountScope.INTEGRATED_BASED.equals(prefs.getOptInPolicy()) && !TextUtils.isEmpty(prefs.getUid())) {
            com.bumptech.glide.d_2.logInfoTagged("d", this.messageId, "account based opt-in. skip checking opt in");
            return true;
        }

        boolean isOptIn;
        synchronized (prefs) {
            isOptIn = prefs.getBoolean("optin");
        }

        if (!isOptIn) {
            com.bumptech.glide.d_2.logWarningTagged("d", this.messageId, "fail to display. currently opt out.");
            reportFailure(context, null, app.notification2.PushEvent.DISAGREE);
        }
        return isOptIn;
    }

    /**
     * The channel id comes from the stored preference for channelType. A disabled channel fails
     * with DISABLE_NOTI_OPTION and a missing channel with PUSH_CHANNEL_NOT_CREATED.
     */
    public final boolean canShowNotification(Context context, int channelType) {
        try {
            if (app.device.DeviceInfo.isChannelDisabled(context, SmpPreferences.getInstance(context).getChannelId(channelType))) {
                com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "cannot show notification : disabled notification option");
                reportFailure(context, null, app.notification2.PushEvent.DISABLE_NOTI_OPTION);
                return false;
            }

        } catch (app.marketing.exception.ChannelNotFoundException e) {
            com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "cannot show notification : channel not created");
            reportFailure(context, null, app.notification2.PushEvent.PUSH_CHANNEL_NOT_CREATED);
            return false;
        }

        return true;
    }

    /**
     * Test messages and an interval of -1 skip the server status step. Their state goes straight
     * to INCOMP_DISPLAY and the display alarm is armed. Otherwise the status alarm fires
     * statusCheckInterval minutes early. For example, with a display at 18:00 and an interval of
     * 30, it fires at 17:30.
     */
    public final void scheduleStatusCheck(Context context) {
        if ("test".equals(marketingType) || (this.messageId != null && messageId.toLowerCase().endsWith("test")) || this.statusCheckInterval == -1) {
            com.bumptech.glide.d_2.logDebug("d", "skip get status");

            AckDatabase database = AckDatabase.open(context);
            if (database == null) {
                com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "db open fail");
                return;
            }

            database.setState(this.messageId, app.notification2.InAppMessageState.INCOMP_DISPLAY);
            database.close();

            scheduleDisplay(context);
            return;
        }

        Bundle param = new Bundle();
        param.putString("marketing_sub_action", "get_marketing_status");

        MarketingRequest requestPushMessageData = new MarketingRequest(smp.upload.NotificationEventType.BASIC, param, this.messageId);
        long time = this.expectedDisplayTime - (this.statusCheckInterval * app.notification2.TimeIntervals.ONE_MINUTE);

        smp.upload.SmpTaskHelper.setAlarm(context, requestPushMessageData, time, 0);
    }

    /**
     * The display alarm fires at expectedDisplayTime and carries is_first_display true, so the
     * display runs the full condition checks.
     */
    public final void scheduleDisplay(Context context) {
        Bundle param = new Bundle();
        param.putString("marketing_sub_action", "display");
        param.putBoolean("is_first_display", true);

        MarketingRequest requestPushMessageData = new MarketingRequest(smp.upload.NotificationEventType.BASIC, param, this.messageId);
        smp.upload.SmpTaskHelper.setAlarm(context, requestPushMessageData, this.expectedDisplayTime, 0);
    }

    /**
     * Skipped when listening is disabled or the display time has already passed. The alarm fires
     * screenOnListenOffset minutes before the display. The display window is sent in local terms,
     * but the do-not-disturb fields are sent unconverted. screen_on_end_time marks when listening
     * ends.
     */
    public final void scheduleScreenOnListening(Context context) {
        if (this.screenOnListenOffset <= 0) {
            return;
        }

        if (this.expectedDisplayTime < System.currentTimeMillis()) {
            com.bumptech.glide.d_2.logInfoMessage("d", "already display time. skip screen on listening");
            return;
        }

        MarketingTimeRange startTime = getDisplayStart();
        MarketingTimeRange endTime = getDisplayEnd();
        int doNotDisturbStartTimeHour = this.doNotDisturbStartHour;
        int doNotDisturbStartTimeMin = this.doNotDisturbStartMinute;
        int doNotDisturbEndTimeHour = this.doNotDisturbEndHour;
        int doNotDisturbEndTimeMin = this.doNotDisturbEndMinute;

        Bundle param = new Bundle();
        param.putString("marketing_sub_action", "listening_start");
        param.putInt("display_start_hour", startTime.hour);
        param.putInt("display_start_min", startTime.minute);
        param.putInt("display_end_hour", endTime.hour);
        param.putInt("display_end_min", endTime.minute);
        param.putInt("do_not_disturb_start_hour", doNotDisturbStartTimeHour);
        param.putInt("do_not_disturb_start_min", doNotDisturbStartTimeMin);
        param.putInt("do_not_disturb_end_hour", doNotDisturbEndTimeHour);
        param.putInt("do_not_disturb_end_min", doNotDisturbEndTimeMin);
        param.putLong("screen_on_end_time", this.expectedDisplayTime);

        MarketingRequest requestPushMessageData = new MarketingRequest(smp.upload.NotificationEventType.SCREEN_ON, param, this.messageId);
        long listenScreenOnTime = this.expectedDisplayTime - (this.screenOnListenOffset * TimeIntervals.ONE_MINUTE);

        smp.upload.SmpTaskHelper.setAlarm(context, requestPushMessageData, listenScreenOnTime, 0);
    }

    /**
     * Runs only when opt-in holds and checkDisplayTime(false) passes. That call may already have
     * moved expectedDisplayTime, which a later scheduleDisplay uses. The account scope is read
     * from preferences once and cached in AppPreferenceAccess. A user id is sent only under
     * USER_BASED scope. A null body or unreadable JSON takes the retry path with code 1015.
     */
    public final void checkMarketingStatus(Context context) {
        boolean canPass = false;
        if (checkOptIn(context) && checkDisplayTime(context, false)) {
            canPass = true;
        }

        if (!canPass) {
            return;
        }

        String appId = AppPreferenceAccess.getInstance().getAppId(context);
        AppPreferenceAccess prefAccess = AppPreferenceAccess.getInstance();
        if (prefAccess.accountScope == null) {
            prefAccess.accountScope = SmpPreferences.getInstance(context).getOptInPolicy();
        }
        push.AccountScope accountScope = (push.AccountScope) prefAccess.accountScope;
        String userId = push.AccountScope.USER_BASED.equals(accountScope) ? SmpPreferences.getInstance(context).getUid() : null;

        if (TextUtils.isEmpty(appId)) {
            com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "fail to get marketing status. appid null");
            reportFailure(context, "appid_error", app.notification2.PushEvent.CLIENT_INTERNAL_ERROR);
            return;
        }

        app.upload.SmpRequest request = new app.upload.SmpRequest(1, this.messageId, appId, userId);
        request.RequestResult result = WidgetHelper.sendRequest(context, request, 60);

        if (result.success) {
            String responseMessage = (String) result.body;
            if (responseMessage == null) {
                requestMarketingStatus(context, 1015);
                return;
            }

            int status;
            long statusTime;
            int currentTime;
            try {
                JSONObject json = new JSONObject(responseMessage);
                status = json.getInt("status");
                statusTime = json.getLong("sts");
                currentTime = json.getInt("tip");
            } catch (JSONException e) {
                com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "fail to get marketing status. " + e.toString());
                requestMarketingStatus(context, 1015);
                return;
            }

            // 200 and 300 clear the message for display. 301 fails it as DISAGREE. 400 cancels it.
            // Any other status takes the retry path with code 1015.
            switch (status) {
                case 200:
                case 300:
                    AckDatabase database = AckDatabase.open(context);
                    if (database == null) {
                        return;
                    }

                    // The "sts" server timestamp must be no older than "tip" seconds and before
                    // the TTL end. For example, with sts 10:00:00, tip 300 and the device at
                    // 10:06:00, 360 s is more than 300 s, so the device clock is taken as changed.
                    long tmp = System.currentTimeMillis() - statusTime;
                    if ((tmp > (currentTime * app.notification2.TimeIntervals.ONE_SECOND)) || (statusTime >= getTtlEnd())) {
                        reportFailure(context, null, app.notification2.PushEvent.USER_CHANGE_DATE_AND_TIME_ERROR);
                        database.close();
                        return;
                    }

                    // The retry count is reset here because the download and the status check
                    // share the same stored counter.
                    database.setState(this.messageId, app.notification2.InAppMessageState.INCOMP_DISPLAY);
                    database.setRetryCount(0, this.messageId); // reset retry count
                    database.close();

                    scheduleDisplay(context);
                    break;

                case 301:
                    changeToFail(context, this.messageId, app.notification2.PushEvent.DISAGREE, null);
                    break;

                case 400:
                    if (context == null) {
                        return;
                    }

                    AckDatabase database2 = AckDatabase.open(context);
                    if (database2 == null) {
                        com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "db open fail");
                        return;
                    }

                    // CANCELED is set directly, since changeToFail only ever writes FAILED. A
                    // feedback entry is added and the resource folder is deleted.
                    database2.setState(this.messageId, app.notification2.InAppMessageState.CANCELED);

                    FeedbackManager.addFeedback(context, this.messageId, app.notification2.PushEvent.MARKETING_CANCELED, null);

                    String folderPath = CloseHelper.getFolderPath(context, this.messageId);
                    smp.SmpUtils.deleteDirectory(folderPath);

                    database2.close();
                    break;

                default:
                    requestMarketingStatus(context, 1015);
                    break;
            }

        } else {
            requestMarketingStatus(context, result.code);
        }
    }

    /**
     * Power-saving or data-saver mode fails the message outright. Code 1002 does not count as an
     * attempt. A 4xx code, or more than 3 counted failures, drops the status check, queues
     * GET_MARKETING_STATUS_FAIL feedback and still schedules the display. Otherwise another status
     * check is armed.
     */
    public final void requestMarketingStatus(Context context, int errorReasonCode) {

        if (app.device.DeviceInfo.isPowerSaveOn(context)) {
            changeToFail(context, this.messageId, app.notification2.PushEvent.POWER_SAVING_MODE, null);
            return;
        }

        if (app.device.DeviceInfo.isDataSaverOn(context)) {
            changeToFail(context, this.messageId, app.notification2.PushEvent.DATA_SAVER_MODE, null);
            return;
        }

        AckDatabase database = AckDatabase.open(context);
        if (database == null) {
            com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "db open fail");
            return;
        }

        int pendingStatusCount = -1;
        try {
            pendingStatusCount = database.getRetryCount(this.messageId);
            if (errorReasonCode != 1002) {
                pendingStatusCount++;
                database.setRetryCount(pendingStatusCount, this.messageId);
            }

            app.notification2.PushEvent errorCode = app.notification2.PushEvent.GET_MARKETING_STATUS_FAIL;
            if (400 <= errorReasonCode && errorReasonCode < 500) {
                database.setState(this.messageId, app.notification2.InAppMessageState.INCOMP_DISPLAY);
                database.setRetryCount(0, this.messageId); // reset

                FeedbackManager.addFeedback(context, this.messageId, errorCode, "" + errorReasonCode);
                scheduleDisplay(context);

            } else if (pendingStatusCount > 3) {
                database.setState(this.messageId, app.notification2.InAppMessageState.INCOMP_DISPLAY);
                database.setRetryCount(0, this.messageId); // reset

                String detail = "C1009_" + errorReasonCode + "_" + app.device.DeviceInfo.getNetworkType(context);
                FeedbackManager.addFeedback(context, this.messageId, errorCode, detail);

                scheduleDisplay(context);

            } else {
                long currentTimestamp = System.currentTimeMillis();
                long statusCheckDelta = statusCheckInterval * app.notification2.TimeIntervals.ONE_MINUTE; // ms
                long retryTime = currentTimestamp;
                long deltaTime = 0;

                // The delay comes from the retry count, e.g. with a 60-minute interval: count 0–1
                // gives 60/6 = 10 min, count 2 gives 60/3 = 20 min, count 3 gives 60/2 = 30 min.
                // With a 12-minute interval, 12/6 = 2 min is raised to 5 min. With 240 minutes,
                // count 3 gives 120 min, capped to 60 min.
                switch (pendingStatusCount) {
                    case 0:
                    case 1:
                        deltaTime = statusCheckDelta / RETRY_DIVISORS[0];
                        if (deltaTime < minRetryDelays[0]) {
                            deltaTime = minRetryDelays[0];
                        }
                        break;
                    case 2:
                        deltaTime = statusCheckDelta / RETRY_DIVISORS[1];
                        if (deltaTime < minRetryDelays[1]) {
                            deltaTime = minRetryDelays[1];
                        }
                        break;
                    default:
                        deltaTime = statusCheckDelta / RETRY_DIVISORS[2];
                        if (deltaTime < minRetryDelays[2]) {
                            deltaTime = minRetryDelays[2];
                        }
                        break;
                }

                deltaTime = (deltaTime > maxRetryDelay) ? maxRetryDelay : deltaTime;

                retryTime += deltaTime;

                Bundle param = new Bundle();
                param.putString("marketing_sub_action", "get_marketing_status");

                MarketingRequest requestData = new MarketingRequest(smp.upload.NotificationEventType.BASIC, param, this.messageId);
                smp.upload.SmpTaskHelper.setAlarm(context, requestData, retryTime, 0);
            }
        } finally {
            database.close();
        }

    }

    /**
     * Only has an effect while the message is in an incomplete state, because changeToFail ignores
     * every other state.
     */
    public final void reportFailure(Context context, String detailInfo, app.notification2.PushEvent reason) {
        changeToFail(context, this.messageId, reason, detailInfo);
    }

    /**
     * Downloads the content archive synchronously, unzips it into the message folder and starts
     * the status path. An empty URL or a bad meta entry fails with WRONG_META_DATA. The folder
     * name is the last URL segment, so ".../res.zip" gives "res.zip". The unzip step then reads
     * the archive from folderPath/folderName, the same names given to DownloadRequest.
     */
    public final void downloadResource(Context context) {
        if (!canDownload(context)) {
            return;
        }

        String url;
        String contentVersion;
        String folderName;
        String folderPath;

        try {
            Pair<String, String> urlAndVer = app.registry.ContentUtils.resolveContentsPair(context, this.resourceMeta);
            url = urlAndVer.first;
            contentVersion = urlAndVer.second;

            if (TextUtils.isEmpty(url)) {
                com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "fail to request resource. contents url not found");
                reportFailure(context, "contents_url_not_found", app.notification2.PushEvent.WRONG_META_DATA);
                return;
            }

            folderName = url.substring(url.lastIndexOf("/") + 1);
            folderPath = CloseHelper.getFolderPath(context, this.messageId);

        } catch (JSONException | IndexOutOfBoundsException e) {
            com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "fail to request resource. invalid contents url. " + e.toString());
            reportFailure(context, "contents_url_not_found", app.notification2.PushEvent.WRONG_META_DATA);
            return;
        }

        // download the resource file and wait for it
        request.RequestResult result;
        if (context != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(folderName) && !TextUtils.isEmpty(folderPath)) {
            com.bumptech.glide.d_2.logInfoMessage("l", "resource download starts. ".concat(url));
            // One RequestFuture serves as both the success and the error listener. future.get
            // blocks the calling thread for up to 60 seconds. Volley delivers results on the main
            // thread by default, so calling this on the main thread would only end at the timeout.
            RequestFuture<String> future = RequestFuture.newFuture();
            Request<String> downloadRequest = new DownloadRequest(url, folderName, folderPath, future, future);
            downloadRequest.setShouldCache(false);
            long timeoutSeconds = 60;
            // A single attempt with a 60-second timeout and no Volley retries. Retrying is left to
            // handleDownloadFail.
            downloadRequest.setRetryPolicy(new DefaultRetryPolicy((int) (TimeIntervals.ONE_SECOND * timeoutSeconds), 0, 1f));
            // The shared queue is created on first use from the application context.
            if (WidgetHelper.requestQueue == null) {
                WidgetHelper.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            WidgetHelper.requestQueue.add(downloadRequest);
            try {
                future.get(timeoutSeconds, TimeUnit.SECONDS);
                com.bumptech.glide.d_2.logInfoMessage("l", "resource download success");
                result = new request.RequestResult(200, true);
            } catch (Exception e) {
                // Any exception, timeout included, becomes an error result whose code goes to
                // handleDownloadFail.
                result = WidgetHelper.toErrorResult(e);
            }
        } else {
            com.bumptech.glide.d_2.logError("l", "download resource fail. invalid params");
            // Code 1008 is one of the codes that handleDownloadFail treats as final.
            result = new request.RequestResult(1008, false);
        }

        if (result.success) {
            // unzip the downloaded file into the message folder
            boolean isUnzipped = false;
            // Extraction holds the SmpUtils class lock, so other code must lock the same object
            // to exclude it.
            synchronized (smp.SmpUtils.class) {
                if (!TextUtils.isEmpty(folderPath) && !TextUtils.isEmpty(folderName) && !TextUtils.isEmpty(folderPath)) {
                    ZipFile zipFile = null;
                    try {
                        zipFile = new ZipFile(new File(folderPath + "/" + folderName));
                        Enumeration<? extends ZipEntry> entries = zipFile.entries();
                        boolean isExtracted = true;
                        while (entries.hasMoreElements()) {
                            if (!smp.SmpUtils.extractEntry(zipFile, entries.nextElement().getName(), folderPath)) {
                                isExtracted = false;
                                break;
                            }
                        }
                        if (isExtracted) {
                            com.bumptech.glide.d_2.logInfoMessage("b", "unzip success (" + folderPath + "/" + folderName + ")");
                            isUnzipped = true;
                        }
                    } catch (Exception e) {
                        com.bumptech.glide.d_2.logError("b", "unzip fail. " + e.toString());
                    } finally {
                        if (zipFile != null) {
                            try {
                                zipFile.close();
                            } catch (IOException e) {
                                // ignore close failure
                            }
                        }
                    }
                } else {
                    com.bumptech.glide.d_2.logError("b", "unzip fail. invalid params");
                }
            }

            // Resetting the retry count lets status-check retries start from zero after the
            // download retries. If parsing fails, it has already reported the failure from
            // INCOMP_GET_STATUS_API, and no alarms are armed.
            if (isUnzipped) {

                AckDatabase database = AckDatabase.open(context);
                if (database == null) {
                    com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "db open fail");
                    return;
                }

                // change state
                database.setState(this.messageId, app.notification2.InAppMessageState.INCOMP_GET_STATUS_API);
                database.setRetryCount(0, this.messageId); // reset

                FeedbackManager.addFeedback(context, this.messageId, app.notification2.PushEvent.DOWNLOADED, contentVersion);

                if (parseResource(context)) {
                    scheduleScreenOnListening(context);
                    scheduleStatusCheck(context);
                }

                database.close();
            } else {
                // A name not ending in "zip" is treated as bad metadata and fails at once. A zip
                // that fails to unzip takes the retry path with code 1007.
                if (!folderName.toLowerCase().endsWith("zip")) {
                    reportFailure(context, null, app.notification2.PushEvent.WRONG_META_DATA);
                } else {
                    handleDownloadFail(context, 1007);
                }
            }

        } else {
            handleDownloadFail(context, result.code);
        }
    }

    /**
     * A 4xx code, power-saving mode, data-saver mode or codes 1004, 1008 and 1011 fail the message
     * at once. Any other code retries after DOWNLOAD_RETRY_DELAY. A stored count of 0–4 allows
     * retries 1–5. At a count of 5 the message fails with detail "C1009_<code>_<network type>".
     */
    public final void handleDownloadFail(Context context, int errorReasonCode) {
        app.notification2.PushEvent errorCode = app.notification2.PushEvent.DOWNLOAD_FAIL;
        if (400 <= errorReasonCode && errorReasonCode < 500) {
            changeToFail(context, this.messageId, errorCode, "" + errorReasonCode);
            return;
        }

        if (app.device.DeviceInfo.isPowerSaveOn(context)) {
            changeToFail(context, this.messageId, app.notification2.PushEvent.POWER_SAVING_MODE, null);
            return;
        }

        if (app.device.DeviceInfo.isDataSaverOn(context)) {
            changeToFail(context, this.messageId, app.notification2.PushEvent.DATA_SAVER_MODE, null);
            return;
        }

        if (errorReasonCode == 1004 || errorReasonCode == 1008 || errorReasonCode == 1011) {
            String detail = "C" + errorReasonCode;
            changeToFail(context, this.messageId, errorCode, detail);
            return;
        }

        AckDatabase database = AckDatabase.open(context);
        if (database == null) {
            com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "db open fail");
            return;
        }

        try {
            int pendingRetryCount = database.getRetryCount(this.messageId);
            if (pendingRetryCount >= 5) {
                String detail = "C1009_" + errorReasonCode + "_" + app.device.DeviceInfo.getNetworkType(context);
                changeToFail(context, this.messageId, errorCode, detail);
                return;
            }
            pendingRetryCount++;
            database.setRetryCount(pendingRetryCount, this.messageId);

        } finally {
            database.close();
        }

        Bundle param = new Bundle();
        param.putString("marketing_sub_action", "download_res");

        MarketingRequest requestData = new MarketingRequest(smp.upload.NotificationEventType.BASIC, param, this.messageId);
        long retryTime = System.currentTimeMillis() + NotificationDefaults.DOWNLOAD_RETRY_DELAY;

        smp.upload.SmpTaskHelper.setAlarm(context, requestData, retryTime, 0);
    }

    /**
     * loadResource fills this message from the unpacked content. Each exception type maps to its
     * own failure reason, and the method returns false after the failure is reported. A
     * FileNotFoundException is reported as a contents-file error with detail "txt_file_not_found".
     * Any other IOException is reported as an internal error with detail "file_io_error".
     */
    public final boolean parseResource(Context context) {
        app.notification2.PushEvent contentsFileError = app.notification2.PushEvent.CONTENTS_FILE_ERROR;

        try {
            app.registry.ContentUtils.loadResource(context, this);
            return true;

        } catch (LocaleNotMatchedException e) {
            com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "fail to parse resource. no matched locale");
            reportFailure(context, null, app.notification2.PushEvent.LOCALE_NOT_MATCHED);

        } catch (UnsupportedTypeException e) {
            com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "fail to parse resource. not supported type");
            reportFailure(context, null, app.notification2.PushEvent.UNSUPPORTED_TYPE);

        } catch (FeedbackException e) {
            com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "fail to parse resource. invalid data");
            reportFailure(context, null, contentsFileError);

        } catch (ResourceParseException e) {
            com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "fail to parse resource");
            reportFailure(context, null, app.notification2.PushEvent.CLIENT_INTERNAL_ERROR);

        } catch (java.io.IOException e) {
            if (e instanceof java.io.FileNotFoundException) {
                com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "fail to parse resource. file not found" + e.toString());
                reportFailure(context, "txt_file_not_found", contentsFileError);
            } else {
                com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "fail to parse resource. IOException");
                reportFailure(context, "file_io_error", app.notification2.PushEvent.CLIENT_INTERNAL_ERROR);
            }

        } catch (InvalidReferrerException e) {
            com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "fail to parse resource. invalid referrer");
            reportFailure(context, null, app.notification2.PushEvent.REFERRER_VALIDATION_FAIL);

        } catch (Exception e) {
            com.bumptech.glide.d_2.logErrorTagged("d", this.messageId, "fail to parse resource." + e.toString());
            reportFailure(context, null, app.notification2.PushEvent.CLIENT_INTERNAL_ERROR);
        }
        return false;
    }
}
