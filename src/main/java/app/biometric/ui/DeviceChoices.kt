package app.biometric.ui

import app.dashboard2.DeviceDetailsState
import com.welleren.data.model.Device

/** The devices a selection can pick from: the child's devices, else the shown one. */
fun deviceChoices(state: DeviceDetailsState): List<Device> = state.devices ?: listOfNotNull(state.device)
