package app.widget.data

/**
 * What a slot of a widget template holds: a text, an image, a progress element or a graph. The
 * template composables look at the concrete type to decide how a slot is drawn.
 */
abstract class ContentData
