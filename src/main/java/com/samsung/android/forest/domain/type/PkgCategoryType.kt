/*
 * Package categories, each with a numeric id and a string key. Lookups by id or by key return
 * NOT_RESTORED for anything unmatched, so callers never get null. isCategoryFixed tells the two
 * placeholder entries apart from the real categories.
 */
package com.samsung.android.forest.domain.type

/**
 * The constructor defaults equal NOT_RESTORED's values, though every entry passes both values
 * explicitly.
 */
enum class PkgCategoryType(val id: Int = -2, val key: String = "NOT_RESTORED") {
    NOT_RESTORED(-2, "NOT_RESTORED"),
    UNDEFINED(-1, "dw_category_others"),

    GAME(0, "dw_category_game"),
    AUDIO(1, "dw_category_audio"),
    VIDEO(2, "dw_category_video"),
    IMAGE(3, "dw_category_image"),
    SOCIAL(4, "dw_category_social"),
    BOOKS_AND_INFO(5, "dw_category_news"),
    MAPS_AND_TRAVELS(6, "dw_category_maps"),
    PRODUCTIVITY_AND_FINANCE(7, "dw_category_productivity"),
    ACCESSIBILITY(8, "dw_category_accessibility"),

    /**
     * Ids jump from 8 to 100 here; lookups compare ids exactly, so no range between them is
     * implied.
     */
    SHOPPING_AND_FOOD(100, "dw_category_shopping"),
    HEALTH_AND_FITNESS(101, "dw_category_health"),
    ;

    fun isCategoryFixed(): Boolean {
        return this != NOT_RESTORED && this != UNDEFINED
    }

    companion object {
        fun getCategoryById(id: Int): PkgCategoryType {
            for (type in PkgCategoryType.entries) {
                if (type.id == id) {
                    return type
                }
            }

            // An id such as 9 or 99 matches nothing and yields NOT_RESTORED.
            return NOT_RESTORED
        }

        fun getCategoryByName(key: String): PkgCategoryType {
            for (type in PkgCategoryType.entries) {
                if (type.key == key) {
                    return type
                }
            }

            return NOT_RESTORED
        }

        /**
         * Checks only the shared prefix, so a key missing from the list, such as dw_category_foo,
         * also returns true.
         */
        fun isCategory(key: String): Boolean {
            return key.startsWith("dw_category_")
        }
    }
}
