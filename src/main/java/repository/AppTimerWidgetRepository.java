/*
 * Keeps the mapping from widget ids to app timer ids and inherits the restore-data calls of
 * RestoreDataRepository. Every call except getAppTimerId suspends.
 */
package repository;

public interface AppTimerWidgetRepository extends RestoreDataRepository {
    Object deleteAll(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    /**
     * The bulk deletes take id arrays, so removing several timers or several widgets takes one
     * call.
     */
    Object deleteByAppTimerIds(int[] appTimerIds, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object deleteByWidgetIds(int[] widgetIds, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object getAll(kotlin.coroutines.Continuation<? super java.util.List<com.samsung.android.forest.domain.model.widget.AppTimerWidgetModel>> continuation);

    /**
     * Not suspending: it returns a Flow of the timer id for one widget, which callers read by
     * collecting it.
     */
    kotlinx.coroutines.flow.Flow<Integer> getAppTimerId(int widgetId);

    Object upsertByWidgetId(int widgetId, int appTimerId, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
