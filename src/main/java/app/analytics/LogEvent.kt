package app.analytics

import app.screens.Screen
import app.screens.ScreenId

/**
 * The analytics screen a view logs its events on when the screen is only known at run time (a
 * chart is shown on several screens and is told its ScreenId by its host).
 */
class LogEvent(screenId: ScreenId) : Screen(screenId)
