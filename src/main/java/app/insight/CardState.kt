package app.insight

/**
 * How an insight card looks: CHECKING while the insights are computed, then NORMAL or WARNING.
 */
enum class CardState {
    CHECKING,
    NORMAL,
    WARNING
}

/**
 * The level an insight is shown at; the card state of the same name.
 */
typealias AppDataPayload = CardState
