package app.chart3

/**
 * How a template image is drawn: a plain [Icon] is fitted into its box and tinted with the
 * theme's icon color, an [AppIcon] keeps its own colors, an [Image] fills its box.
 */
enum class IconKind {
    Icon,
    AppIcon,
    Image
}
