package app.dashboard2

import com.welleren.data.model.GeofenceDto

/**
 * `() -> Unit` callback capturing [zone]. Kind 0 opens [zone] in the editor
 * form of [viewModel]'s state; any other kind passes [zone] to
 * [GeofenceViewModel.onZoneAction].
 */
/* package */ class GeofenceActionLambda(
  private val viewModel: GeofenceViewModel,
  private val zone: GeofenceDto,
  private val kind: Int,
) : Function0<Unit> {
  override fun invoke() {
    when (kind) {
      0 -> {
        val current = viewModel.uiState.value
        // A zone with no scan interval opens with 600 in the form.
        val form = ZoneForm(
          zone.id,
          zone.name,
          zone.latitude,
          zone.longitude,
          zone.radius_meters,
          zone.behavior,
          zone.scan_interval_s ?: 600,
          zone.alert_on_exit,
        )
        // Only editingZone changes; every other field is copied from the current state.
        viewModel.uiState.value = current.copy(editingZone = form)
      }
      else -> viewModel.onZoneAction(zone)
    }
  }
}
