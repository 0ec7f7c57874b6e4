/*
 * Holds one team's member, device and block counts with a chip.
 */
package app.dashboard2

import app.dashboard2.ChipType

data class TeamHealthRow(val id: Int, val name: String, val memberCount: Int, val onlineDevices: Int, val totalDevices: Int, val blocksToday: Int, val chip: ChipType)
