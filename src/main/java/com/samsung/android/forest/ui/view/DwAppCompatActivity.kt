/*
 * Gives the base license activity a short local name here.
 */
package com.samsung.android.forest.ui.view

typealias DwAppCompatActivity = app.forest.queries.BaseLicenseActivity
