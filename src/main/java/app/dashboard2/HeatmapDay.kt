package app.dashboard2

/**
 * One heatmap cell: a date and its score.
 */
data class HeatmapDay(
  val date: String,
  val score: Int,
)
