package ui

/**
 * What the "save app data to cloud" (MDE) setting has to do next, as the account view model
 * reports it after checking the Samsung account and the registration: show a dialog, ask the user
 * to sign in, fetch a token, clear the MDE data, or refresh the switch's state.
 */
sealed interface MdeUiState

/** Automatic date and time is off: the dialog asking to turn it on is shown. */
data object ShowDialogAction : MdeUiState

/** No account is signed in: the account's sign-in pop-up is opened. */
data object SignInPopupAction : MdeUiState

/** The account's token has to be fetched again: the access-token request is opened. */
data object AccessTokenAction : MdeUiState

/** The account changed: the MDE data of the old account is cleared. */
data object ClearMdeDataAction : MdeUiState

/** The network could not be reached (at the sign-in check): the no-network dialog is shown. */
data object ContextActionOne : MdeUiState

/** The account is a child account: MDE is not offered, and a dialog says so. */
data object ChildAccountDialogAction : MdeUiState

/** The privacy notice has to be accepted before MDE is turned on. */
data object PrivacyNoticeDialogAction : MdeUiState

/** The network could not be reached (at registration): the no-network dialog is shown. */
data object ContextActionTwo : MdeUiState

/** Registration finished: the sync state is read again. */
data object SyncStatusAction : MdeUiState

/** The network could not be reached (at the sync): the no-network dialog is shown. */
data object ContextActionThree : MdeUiState

/** The network could not be reached (at unregistration): the no-network dialog is shown. */
data object ContextActionFour : MdeUiState

/** The state changed elsewhere: the switch's state is reloaded. */
data object ReloadStatusAction : MdeUiState
