package app.calendar

/**
 * The outcome of a calendar import, shown as "Calendar import: <reason>". Only the count of
 * constants (twelve) is told by a line; their names are not, so they are numbered.
 */
enum class CalendarImportStatus {
    STATUS_0, STATUS_1, STATUS_2, STATUS_3, STATUS_4, STATUS_5,
    STATUS_6, STATUS_7, STATUS_8, STATUS_9, STATUS_10, STATUS_11,
}
