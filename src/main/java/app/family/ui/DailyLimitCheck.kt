package app.family.ui

import app.flow.DependencyDao
import app.flow.pause
import app.motion.ScrollSpec
import kotlinx.coroutines.CoroutineScope

/**
 * Moves [repository] by the distance between the stored position for [label] and its current one,
 * unless [gate] is already set.
 */
internal class DailyLimitCheck(
  private val label: String?,
  private val gate: ScrollGate,
  private val repository: DependencyDao,
  private val limits: Map<String, Int>,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // A null label never matches an entry in limits, so nothing moves.
    val cap = if (label != null) limits.get(label) else null
    if (!gate.cache && cap != null) {
      // The distance is the cap minus the minutes used so far: a cap of 60 with 45 used gives 15,
      // and usage past the cap gives a negative distance.
      pause(repository, cap - repository.state.currentMinutes(), ScrollSpec())
    }
  }
}
