package com.samsung.android.forest.domain.model.device

/**
 * The difference between the stored models ([olds]) and a new list ([news]), matched by [keyOf]:
 * models only stored were removed, models only new were added, and models under one key that are
 * not equal changed.
 */
class ModelComparison<T>(
    private val olds: List<T>,
    private val news: List<T>,
    private val keyOf: (T) -> String,
) {
    private val oldByKey = olds.associateBy(keyOf)
    private val newByKey = news.associateBy(keyOf)

    /** Stored models the new list lacks. */
    fun removedModels(): List<T> = olds.filter { keyOf(it) !in newByKey }

    /** New models not stored yet. */
    fun addedModels(): List<T> = news.filter { keyOf(it) !in oldByKey }

    /** Stored and new model of each key present in both whose models differ. */
    fun changedModels(): List<Pair<T, T>> =
        news.mapNotNull { new -> oldByKey[keyOf(new)]?.takeIf { it != new }?.let { it to new } }
}
