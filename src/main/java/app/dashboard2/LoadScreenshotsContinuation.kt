package app.dashboard2

import app.errors.ErrorMapper
import kotlinx.coroutines.CancellationException

suspend fun loadScreenshots(
  owner: ScreenState,
  host: ChildViewModel,
) {
  try {
    // Screenshots already held are reused with their queue, so the repository fetch runs only when
    // none are held.
    val loaded = if (owner.devices.isNotEmpty()) {
      LoadResult(owner.devices, owner.lastSeen)
    } else {
      host.repository.fetchDevices(owner.id)
    }
    val devices = loaded.adata
    val selectedId = selectedIdOf(owner.withLoaded(devices, loaded.iOSQueue))
    val entries = runIo { host.repository.fetchEntries() }
    val names = host.repository.fetchNames()
    val resources = host.context.resources
    val labels = LabelMapper.build(resources, host.repository.fetchLabelOverrides(), names)
    val defaultText = host.context.getString(2131822000)
    // Without a selected id, no items are built.
    val items = if (selectedId == null) {
      emptyList()
    } else {
      ScanScheduler.buildItems(
        entries,
        owner.id,
        devices.map { it.first },
        selectedId,
        host.clock(),
        { key -> labels.labelFor(key) ?: defaultText },
      )
    }
    // The Android hint shows only when some device reports "android" and an id is selected.
    val hasAndroidDevice = devices.any { it.second == "android" }
    host.state.value = host.state.value.copy(
      items = items,
      showAndroidHint = hasAndroidDevice && selectedId != null,
      error = null,
      isLoading = false,
      selectedId = selectedId,
      loaded = true,
    )
  } catch (e: CancellationException) {
    // Cancellation is rethrown so it stops the coroutine instead of being shown as an error.
    throw e
  } catch (e: Exception) {
    host.state.value = host.state.value.copy(
      error = ErrorMapper.messageFor(host.context, e),
      isLoading = false,
    )
  }
}
