/*
 * Obtains a push token as a String on initialize, and can clear it or react to an app update.
 */
package repository;

public interface PushTokenManager {
    void appUpdated();
    void clearPushToken();

    Object initialize(kotlin.coroutines.Continuation<? super String> continuation);
}
