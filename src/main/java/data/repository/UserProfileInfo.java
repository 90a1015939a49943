/*
 * Answers questions about the current user and its profiles. User ids and profile-type checks are
 * forwarded to the UserManagerWrapper. The focus-mode flag comes from a content provider query,
 * and the hidden-folder flag comes from a secure system setting.
 */
package data.repository;

import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import app.context.ContextWrapper;
import app.logging2.LogHelper;
import app.user.UserManagerWrapper;
import app.user.UserManagerWrapperImpl;

public final class UserProfileInfo implements repository.UserProfileInfo {
    public final ContextWrapper contextWrapper;
    /**
     * Cast to UserManagerWrapperImpl at every use, so any other implementation makes those methods
     * throw ClassCastException.
     */
    public final UserManagerWrapper userManagerWrapper;

    public UserProfileInfo(UserManagerWrapper userManagerWrapper, ContextWrapper contextWrapper) {
        this.userManagerWrapper = userManagerWrapper;
        this.contextWrapper = contextWrapper;
    }

    @Override // domain.repository.DataUserInfoRepository
    public int getSecureFolderUserId() {
        return ((UserManagerWrapperImpl) this.userManagerWrapper).getSecureFolderUserId();
    }

    @Override // domain.repository.DataUserInfoRepository
    public int getUserId() {
        return ((UserManagerWrapperImpl) this.userManagerWrapper).getUserId();
    }

    @Override // domain.repository.DataUserInfoRepository
    public int getWorkProfileUserId() {
        return ((UserManagerWrapperImpl) this.userManagerWrapper).getWorkProfileUserId();
    }

    @Override // domain.repository.DataUserInfoRepository
    public boolean isConcentrationModeWithKnox() {
        boolean concentrationMode = false;
        Uri parse = Uri.parse("content://com.samsung.android.knox.sdk/config/application");
        // Selects the row whose key is "concentration-mode" with no projection or sort order.
        // try-with-resources closes a non-null cursor on every exit.
        try (final Cursor query = this.contextWrapper.context.getContentResolver().query(parse, (String[])null, "key=?", new String[] { "concentration-mode" }, (String)null)) {
            if (query == null) {
                return false;
            }
            // On an empty cursor moveToFirst returns false and getString(0) throws, which the
            // catch turns into false.
            query.moveToFirst();
            final String string = query.getString(0);
            // parseBoolean is true only for "true" in any letter case; null, "1" and "yes" all
            // give false.
            concentrationMode = Boolean.parseBoolean(string);
            LogHelper.info("enter the Concentration Mode: " + concentrationMode);
            query.close();
            return concentrationMode;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Returns whatever was parsed before the failure, so the result is false unless the
            // exception came after the parse.
            return concentrationMode;
        }
    }

    @Override // domain.repository.DataUserInfoRepository
    public boolean isGuestUser() {
        return ((UserManagerWrapperImpl) this.userManagerWrapper).isGuestUser();
    }

    @Override // domain.repository.DataUserInfoRepository
    public boolean isManagedProfile() {
        return ((UserManagerWrapperImpl) this.userManagerWrapper).isManagedProfile();
    }

    @Override // domain.repository.DataUserInfoRepository
    public boolean isPrivateProfile() {
        return ((UserManagerWrapperImpl) this.userManagerWrapper).isPrivateProfile();
    }

    @Override // domain.repository.DataUserInfoRepository
    public boolean isSecureFolderHidden() {
        // A missing setting reads as 0. Only the exact value 1 counts as hidden, so 2 gives false.
        return Settings.Secure.getInt(this.contextWrapper.context.getContentResolver(), "hide_secure_folder_flag", 0) == 1;
    }
}
