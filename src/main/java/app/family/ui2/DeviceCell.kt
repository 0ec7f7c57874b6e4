/*
 * Groups the device dots shown for one DeviceKind into one cell.
 */
package app.family.ui2

import app.family.DeviceKind

data class DeviceCell(val kind: DeviceKind, val devices: ArrayList<DeviceDot>)
