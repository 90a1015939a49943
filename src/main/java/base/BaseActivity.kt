package base

/**
 * The app's common screen base: app bar, content frame, floating bottom menu and search, and the
 * screen's Hilt entry point (see [app.forest.queries.BaseLicenseActivity]).
 */
typealias BaseActivity = app.forest.queries.BaseLicenseActivity
