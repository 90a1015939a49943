package app.timer.ui

data class AppListResult(
    val items: List<AppItem>,
) : AccountRepository() {
    /**
     * Uses the same Success label as AppListSuccess, so logs alone can't tell the two apart.
     */
    override fun toString(): String = "Success(items=" + this.items + ")"
}
