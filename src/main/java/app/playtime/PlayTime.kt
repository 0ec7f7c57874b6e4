package app.playtime

import app.dashboard.PlayState
import app.settings.SettingsStore

/**
 * No endpoint serves a play state (the child home derives it from the motif through
 * ChildModeResolver), so the state already held is kept as it is.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun refreshPlayState(settingsStore: SettingsStore, play: PlayState, token: String, deviceId: Int): PlayState = play
