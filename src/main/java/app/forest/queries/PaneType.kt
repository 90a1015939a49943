package app.forest.queries

/**
 * Height behaviour of a responsive padding pane, selected by ordinal from the `heightType` XML
 * attribute: a HEADER pane wraps its content, a CONTENT pane fills its parent.
 */
enum class PaneType {
    HEADER,
    CONTENT,
}
