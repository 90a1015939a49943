package app.picker

import app.model.PackageInfoModel
import app.model.SelectableAppItem
import app.picker.item.ItemResult

class ItemSyncer(
    converter: (SelectableAppItem) -> ItemResult
) {

    private val items: MutableMap<PackageInfoModel, ItemResult> = mutableMapOf()

    // Converts an item once and reuses the result while its key stays in the input
    private val cachedConverter: (SelectableAppItem) -> ItemResult = { item ->
        items.getOrPut(item.key()) { converter(item) }
    }

    fun syncItems(dataSources: List<SelectableAppItem>): List<ItemResult> {
        // Results whose key is absent from the new input are evicted, so the cache holds only the
        // latest list's keys.
        dataSources.map { it.key() }.toSet().let { them ->
            items.keys.filter { it !in them }
                .forEach { items.remove(it) }
        }

        // Items sharing a key get one shared result, converted from the first such item.
        return dataSources.map(cachedConverter)
    }
}
