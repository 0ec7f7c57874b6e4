/*
 * FamilyStatus variant that carries only a last-seen Instant.
 */
package app.family.ui2

import java.time.Instant

data class LastSeen(val at: Instant) : FamilyStatus
