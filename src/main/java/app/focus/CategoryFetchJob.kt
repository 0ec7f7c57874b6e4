/*
 * Calling an instance suspends on one analytics category query at the given page size.
 */
package app.focus

class CategoryFetchJob(
    private val apiHolder: ReportsViewModel,
    private val category: String,
    private val pageSize: Int
) {
    suspend operator fun invoke() =
        apiHolder.analyticsApi.getCategories(category, pageSize)
}
