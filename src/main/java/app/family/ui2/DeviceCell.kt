package app.family.ui2

/**
 * devices is a mutable list, so changing it changes this cell's equals and hashCode.
 */
data class DeviceCell(val kind: DeviceKind, val devices: ArrayList<DeviceDot>)
