/*
 * Search state holding result items and their query; its text form is labelled Success.
 */
package app.dashboard2

data class SearchResult(
    val items : List<*>,
    val query: String?,
) : SearchState() {
    override fun toString(): String {
        return "Success(items=$items, query=$query)"
    }
}
