/*
 * Answers checks about minor mode, child accounts, store type and content restriction, and stores
 * one internal child-account flag.
 */
package repository;

public interface MinorModeRepository {
    Object isAvailableSpcPin(kotlin.coroutines.Continuation<? super Boolean> continuation);
    Object isChildAccountInternalFlag(kotlin.coroutines.Continuation<? super Boolean> continuation);
    /**
     * The installation, enablement and deep-link checks are synchronous, while the account-related
     * checks suspend.
     */
    boolean isDeepLinkAvailable(String deepLink);
    boolean isFamilyLinkKidsSettingsEnabled();
    boolean isMinorModeEnabled();
    boolean isMinorModeInstalled();
    boolean isMinorModePkgEnabled();

    Object isMinorWithoutAccount(kotlin.coroutines.Continuation<? super Boolean> continuation);

    Object isShowContentRestriction(kotlin.coroutines.Continuation<? super Boolean> continuation);

    Object isSupportStoreType(kotlin.coroutines.Continuation<? super Boolean> continuation);

    /**
     * Write counterpart of isChildAccountInternalFlag.
     */
    Object setChildAccountInternalFlag(boolean flag, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
