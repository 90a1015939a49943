package com.samsung.android.forest.ui.settings

/**
 * Process-wide state of the user kinds the settings screen reacts to.
 */
object User {
    /**
     * A minor's account state: [withoutAccountChanged] records that the minor-without-account state
     * changed while settings could not apply it ([prevError]); the settings screen then tells the
     * user that the change is delayed. Nothing in this build records such a change yet, so both
     * stay false until something does.
     */
    object Minor {
        @Volatile
        var withoutAccountChanged: Boolean = false

        @Volatile
        var prevError: Boolean = false

        fun isMinorPreviouslyWithoutAccountChanged(): Boolean = withoutAccountChanged
    }
}
