package repository;

public interface MdeRegistrationRepository {
    jc.g_2 isMdeRegistered();
    Object getServerBaseUrl(Ea.c_2 continuation);
    Object refreshToken(Ea.c_2 continuation);
    Object setIsRegistered(boolean isRegistered, Ea.c_2 continuation);
    Object getPrevFullSyncTimeStamp(Ea.c_2 continuation);
    Object setPrevFullSyncTimeStamp(long timeStamp, Ea.c_2 continuation);
    /**
     * Previous SA values are id, token, device id and client id, and only setPrevSAId writes one.
     */
    Object getPrevSAId(Ea.c_2 continuation);
    Object setPrevSAId(String saId, Ea.c_2 continuation);
    Object getPrevSAToken(Ea.c_2 continuation);
    Object getPrevSADeviceId(Ea.c_2 continuation);
    Object getPrevSAClientId(Ea.c_2 continuation);
    Object resetData(Ea.c_2 continuation);
}
