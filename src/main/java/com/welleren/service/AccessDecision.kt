package com.welleren.service

/** The block screen's content is the rule cache's [BlockResult]; its kind is the [BlockType]. */
typealias BlockInfo = BlockResult
typealias BlockReason = BlockType

/** What the enforcement loop does with the foreground app (AccessDecider.decideAccess). */
data class BreakPolicy(val session: Lock) : PolicyListener

/** The app is blocked: show [block]. */
data class SchedulePolicy(val block: BlockInfo) : PolicyListener

/** Nothing blocks the app. */
object NoPolicy : PolicyListener

/** How the block screen is shown. */
enum class EnforcementMode { ACCESSIBILITY, APP_BLOCKER }
