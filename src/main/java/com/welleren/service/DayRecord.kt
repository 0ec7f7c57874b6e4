package com.welleren.service

import java.time.LocalDate

/** The packages noted on one day, in the order they were last noted. */
data class DayRecord(val date: LocalDate, val items: List<String>)
