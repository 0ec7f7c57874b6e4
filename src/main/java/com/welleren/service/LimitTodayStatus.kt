package com.welleren.service

/** Today's use of one app or shared daily limit, as the child widget lists it. */
data class LimitTodayStatus(
    val ruleId: Int,
    val label: String?,
    val packageNames: List<String>,
    val ruleCategoryCount: Int,
    val usedSeconds: Long,
    val limitMinutes: Int,
)
