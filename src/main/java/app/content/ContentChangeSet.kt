package app.content

/** What changed in a stored table: the [added], [updated] and [deleted] rows. */
data class ContentChangeSet(
    val added: List<Any?>,
    val updated: List<Any?>,
    val deleted: List<Any?>,
)
