/*
 * Fetches status directly, so unlike the other loaders its exceptions are not wrapped in a Result.
 */
package app.focus

suspend fun loadStatus(viewModel: StatsViewModel) = viewModel.selfBlocking.fetchStatus()
