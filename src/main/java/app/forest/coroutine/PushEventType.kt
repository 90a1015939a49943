package app.forest.coroutine

/**
 * What a push from the sync server asks for (its "pushType" extra, matched by name):
 * PUSH_TOKEN_CHANGED comes from this app when its push token changed, DOWNLOAD_DATA from another
 * device of the account whose data changed.
 */
enum class PushEventType {
    PUSH_TOKEN_CHANGED,
    DOWNLOAD_DATA,
}

typealias PushType = PushEventType
