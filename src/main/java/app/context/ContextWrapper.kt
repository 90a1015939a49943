package app.context

import android.content.Context

/** The application context, handed to the repositories that read settings and providers. */
class ContextWrapper(@JvmField val context: Context)
