/*
 * Focus goal screen state: nullable daily targets, current progress counts, and separate loading,
 * editing and saving flags, each with its own error.
 */
package app.focus

data class SelfFocusGoalState(
    val dailyFocusTarget: Int? = null,
    val dailyScreenLimit: Int? = null,
    val currentFocusToday: Int = 0,
    val currentScreenToday: Int = 0,
    val currentFocusWeek: Int = 0,
    val productivityScore: Int = 0,
    val streak: Int = 0,
    val isLoading: Boolean = true,
    val loadError: String? = null,
    val isEditing: Boolean = false,
    val isSaving: Boolean = false,
    val saveError: String? = null,
)
