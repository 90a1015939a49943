package app.widget.value

/**
 * One value handed to a template slot, e.g. the icon of an icon header or the alignment of a row.
 */
class ValueHolder<T>(val value: T)
