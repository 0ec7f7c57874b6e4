package app.dashboard

import androidx.compose.runtime.Composable
import app.biometric.ui.PlainRow
import app.dashboard2.FamilyMember

/** A family member's row: the name. */
@Composable
fun FamilyMemberRow(member: FamilyMember) = PlainRow(member.name, null)
