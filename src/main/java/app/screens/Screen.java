package app.screens;

import java.util.HashMap;

import app.logging2.LogHelper;
import app.tracking.AppUpdateUseCase;
import app.tracking.LogEventBuilder;
import app.utils.AppUtils;
import kotlin.jvm.functions.Function1;

/**
 * A screen of the app as analytics sees it: each subclass is one screen with a single shared
 * instance, and the events, details and statuses logged on it are its static fields. Logs are
 * filed under the screen's ScreenId.
 */
public abstract class Screen {
    private final ScreenId screenId;

    protected Screen(ScreenId screenId) {
        this.screenId = screenId;
    }

    public final ScreenId getScreenId() {
        return screenId;
    }

    /**
     * Logs that this screen was shown.
     */
    public final void insertScreenLog() {
        AppUtils.INSTANCE.insertScreenPageLog(screenId);
    }

    /**
     * Logs an event that happened on this screen.
     */
    public final void insertLog(EventId eventId) {
        AppUtils.INSTANCE.insertEventLog(screenId, eventId);
    }

    /**
     * Logs the event that selector picks from this screen (the event fields hang off the screen,
     * so callers pass a lambda that reads one).
     */
    public final void insertLog(Function1<? super Screen, ?> selector) {
        insertLog((EventId) selector.invoke(this));
    }

    /**
     * Logs an event with a detail that refines it.
     */
    public final void insertDetailLog(EventId eventId, DetailId detail) {
        insertDetailLog(eventId, detail == null ? null : detail.getValue());
    }

    /**
     * Logs an event with a free-form detail, sent in the "det" custom dimension. A null event or
     * detail is logged as an error and nothing is sent.
     */
    public final void insertDetailLog(EventId eventId, String detail) {
        if (eventId == null || detail == null) {
            LogHelper.INSTANCE.error("insertDetailLog failed S=" + screenId + ", E=" + eventId + ", D=" + detail);
            return;
        }
        LogEventBuilder builder = new LogEventBuilder(0);
        builder.setPageName(screenId.getValue());
        builder.setEventName(eventId.getValue());
        HashMap<String, String> dimensions = new HashMap<>();
        dimensions.put("det", detail);
        builder.putCustomData(dimensions);
        AppUpdateUseCase.getInstance().sendLog(builder.build());
        LogHelper.INSTANCE.debugTagged("SALogging",
                "insertDetailLog screenID : " + screenId + " / eventID : " + eventId + " / detail : " + detail);
    }
}
