package app.timer.ui

data class AppListSuccess(
    val items: List<AppItem>,
) : Clearable() {
    /**
     * Prints only the item list under the Success label.
     */
    override fun toString(): String = "Success(items=" + this.items + ")"
}
