package ui.chart

/**
 * A bar that is not painted: the renderer clears the shader and uses a transparent colour.
 */
object NoBarFill : BarFill() {
    override fun toString() = "NoBarFill"
}
