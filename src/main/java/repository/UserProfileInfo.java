package repository;

/**
 * Abstraction layer for accessing the current user's profile information.
 */
public interface UserProfileInfo {
    boolean isConcentrationModeWithKnox();

    boolean isGuestUser();

    int getUserId();

    boolean isManagedProfile();

    boolean isPrivateProfile();

    boolean isSecureFolderHidden();

    /**
     * These secure folder and work profile user ids are separate from getUserId.
     */
    int getSecureFolderUserId();

    int getWorkProfileUserId();
}
