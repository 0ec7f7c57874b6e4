package app.family

/** The activity events counted on one day; [capped] when the page bound was reached and more may remain. */
data class ActivityTally(val count: Int, val capped: Boolean)
