/*
 * Mutable string map that each of the other fakes wraps in its own private instance, so no state
 * passes between them.
 */
package com.samsung.android.forest.domain.repository.fake

class FakeCommonRepository {
    private val savedData = mutableMapOf<String, String>()

    fun setData(key: String, data: String) {
        savedData[key] = data
    }

    fun setData(eventData: Map<String, String>) {
        eventData.forEach { data ->
            setData(data.key, data.value)
        }
    }

    fun resetData(key: String) {
        savedData.remove(key)
    }

    /**
     * A missing key reads as an empty string, so hasData is needed to tell it apart from a stored
     * "".
     */
    fun getData(key: String) = savedData[key] ?: ""

    fun hasData(key: String) = savedData.containsKey(key)

    fun resetData() {
        savedData.clear()
    }
}
