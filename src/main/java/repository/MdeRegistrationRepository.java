/*
 * Tracks whether Mde registration is in place and keeps the previous full-sync timestamp and the
 * previous SA id, token, device id and client id. It also fetches the server base URL, refreshes a
 * token and resets the stored data.
 */
package repository;

public interface MdeRegistrationRepository {
    /**
     * This is the one non-suspending read here, and it delivers the registration state as a Flow
     * of Boolean.
     */
    kotlinx.coroutines.flow.Flow<Boolean> isMdeRegistered();
    Object getServerBaseUrl(kotlin.coroutines.Continuation<? super String> continuation);
    Object refreshToken(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    Object setIsRegistered(boolean isRegistered, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    Object getPrevFullSyncTimeStamp(kotlin.coroutines.Continuation<? super Long> continuation);
    Object setPrevFullSyncTimeStamp(long timeStamp, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    Object getPrevSAId(kotlin.coroutines.Continuation<? super String> continuation);
    Object setPrevSAId(String saId, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    Object getPrevSAToken(kotlin.coroutines.Continuation<? super String> continuation);
    Object getPrevSADeviceId(kotlin.coroutines.Continuation<? super String> continuation);
    Object getPrevSAClientId(kotlin.coroutines.Continuation<? super String> continuation);
    Object resetData(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
