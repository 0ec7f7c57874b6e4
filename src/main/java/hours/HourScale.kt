package hours

/** One mark of an hour scale: the hour it stands at (shown as "7h"). */
data class HourMark(val hour: Int)

/** The marks under a day's time bar. */
data class HourScale(val marks: List<HourMark>)
