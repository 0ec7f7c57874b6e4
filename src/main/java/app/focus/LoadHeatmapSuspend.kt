/*
 * Runs the heatmap request and parses it, returning any failure as a failed Result.
 */
package app.focus

suspend fun loadHeatmap(viewModel: StatsViewModel, period: String, days: Int) = runCatching {
    val heatmap = viewModel.analyticsApi.getHeatmap(period, days)
    viewModel.parseStats(heatmap)
}
