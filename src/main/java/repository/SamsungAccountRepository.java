package repository;

public interface SamsungAccountRepository {
    /**
     * Passing true for forceRefresh asks for a new token instead of a held one.
     */
    Object getSamsungAccountAccessToken(boolean forceRefresh, Ea.c_2 continuation);

    Object getSamsungAccountId(Ea.c_2 continuation);

    Object isChildWithGoogleAccount(Ea.c_2 continuation);

    Object isChildWithSamsungAccount(Ea.c_2 continuation);
}
