package store

/**
 * Hands one widget repository to the widget update code. Each user casts [source] to the
 * repository it works with (widget settings, or the app timer of each widget).
 */
class SettingRepository(val source: Any)
