package push;

import repository.PushTokenManager;

/**
 * Tells the push SDK that the app was updated (PushEventReceiver on MY_PACKAGE_REPLACED calls
 * {@code repository.appUpdated()}): the SDK then re-checks the messages it had displayed and
 * uploads the new client data.
 */
public final class AppUpdateUseCase {
    public final PushTokenManager repository;

    public AppUpdateUseCase(PushTokenManager repository) {
        this.repository = repository;
    }
}
