package repository;

public interface MinorModeRepository {
    Object isAvailableSpcPin(Ea.c_2 continuation);
    Object isChildAccountInternalFlag(Ea.c_2 continuation);
    boolean isDeepLinkAvailable(String deepLink);
    boolean isFamilyLinkKidsSettingsEnabled();
    /**
     * Enabled, installed and package-enabled are three separate checks, and all are synchronous.
     */
    boolean isMinorModeEnabled();
    boolean isMinorModeInstalled();
    boolean isMinorModePkgEnabled();

    /**
     * The account-dependent checks take a continuation.
     */
    Object isMinorWithoutAccount(Ea.c_2 continuation);

    Object isShowContentRestriction(Ea.c_2 continuation);

    Object isSupportStoreType(Ea.c_2 continuation);

    Object setChildAccountInternalFlag(boolean flag, Ea.c_2 continuation);
}
