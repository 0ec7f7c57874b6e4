/*
 * One device entry: numeric id, display name and its DeviceLook.
 */
package app.family.ui2

import widgets.DeviceLook

data class DeviceDot(val id: Int, val name: String, val look: DeviceLook)
