package forest.mapper

/**
 * Turns stored rows (entities) into the models the rest of the app uses. [convertEntity] maps one
 * row; [convert] maps a list, row by row, keeping its order.
 */
abstract class EntityMapper {
    abstract fun convertEntity(data: Any?): Any?

    @Suppress("UNCHECKED_CAST")
    fun <L> convert(list: List<*>): List<L> = list.map { convertEntity(it) as L }

    /** Same as [convert]. */
    fun <L> toEntityList(list: List<*>): List<L> = convert(list)
}
