package app.activity

class PreferenceRemover : AppTimerSelectFragment() {
    override fun removeStalePreferences() {
        val screen = preferenceScreen
        val n = screen.preferenceCount
        if (n > 0) {
            // Keeps only the preferences with a negative order (the fixed ones added by this screen).
            val toRemove = (0 until n).map { i -> screen.getPreference(i) }.filter { it.order >= 0 }
            // Removal happens only after the scan, so removing cannot shift indices that
            // getPreference still reads.
            toRemove.forEach { p -> screen.removePreference(p) }
        }
    }
}
