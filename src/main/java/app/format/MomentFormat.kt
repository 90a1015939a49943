package app.format

import app.datetime.Moment
import java.text.DateFormat

/** The day in the locale's short date form (the date grid's cell labels). */
fun Moment.formatShortDate(): String =
    DateFormat.getDateInstance(DateFormat.SHORT).format(toEpochMillisInstant())
