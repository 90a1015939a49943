package app.forest.queries

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's frameless screens (confirmation and permission dialogs shown over other
 * apps): a plain AppCompatActivity without the app bar frame of [BaseLicenseActivity].
 */
open class BaseActivity : AppCompatActivity()
