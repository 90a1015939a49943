package app.home

/**
 * Where a home card goes: [TOP] cards span the whole width above the others; on a wide window
 * [LEFT] and [RIGHT] cards form two columns, otherwise they stack, left cards first.
 */
enum class CardEdge {
    TOP,
    LEFT,
    RIGHT,
}
