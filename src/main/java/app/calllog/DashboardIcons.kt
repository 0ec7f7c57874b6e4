package app.calllog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.People
import androidx.compose.ui.graphics.vector.ImageVector

fun membersIcon(): ImageVector = Icons.Filled.People

fun reportsIcon(): ImageVector = Icons.Filled.Assessment
