package app.base

/**
 * List screens that search (all-apps summary) stand on the common base activity with its app bar,
 * floating search field and scroll handling.
 */
typealias BaseActivity = app.forest.queries.BaseLicenseActivity
