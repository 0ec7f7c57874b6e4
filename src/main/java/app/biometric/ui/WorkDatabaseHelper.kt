/*
 * Renders a child's pairing and permission status, and moves WorkManager's database files into the
 * no-backup directory. PermissionStatusContent reads ChildState and stacks, 8 dp apart, a danger
 * card when unpaired, a warning card when permissions are missing, and always a status row; its
 * buttons only forward to the onRePair and onFixPermissions callbacks.
 * WorkDatabasePathHelper.migrateDatabase renames the main database file and its suffixed
 * companions one pair at a time, passing each outcome to m4.v_2.d().
 */
package app.biometric.ui

import com.welleren.R
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.childhome.ChildState
import app.family.ui.Tone
import app.theme.LocalAppColors
import java.io.File

const val defaultFlags = 0

@Composable
fun PermissionStatusContent(
    state: ChildState,
    onRePair: () -> Unit,
    onFixPermissions: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Theme colors from LocalAppColors, used by the status row.
    val colors = LocalAppColors.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The unpaired state shows a DANGER-toned card whose button asks for a new QR pairing
        // through onRePair.
        if (!state.isPaired) {
            val level = Tone.DANGER
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .alertSurface(level)
                    .padding(16.dp)
            ) {
                Text(
                    text = stringResource(R.string.permissions_not_paired),
                    color = level.contentColor(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(8.dp))
                Button(
                    onClick = onRePair,
                    shape = LocalAppColors.current.buttonShape,
                    colors = toneButtonColors(level),
                ) { Text(stringResource(R.string.permissions_rescan_qr)) }
            }
        }
        // The warning card lists the missing permissions joined with commas, so [A, B] shows as
        // "A, B" inside the permissions_missing text.
        val missingPermissions = state.missingPermissions
        if (missingPermissions.isNotEmpty()) {
            val level = Tone.WARN
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .alertSurface(level)
                    .padding(16.dp)
            ) {
                Text(
                    text = stringResource(
                        R.string.permissions_missing,
                        state.missingPermissions.joinToString(", ")
                    ),
                    color = level.contentColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(8.dp))
                Button(
                    onClick = onFixPermissions,
                    shape = LocalAppColors.current.buttonShape,
                    colors = toneButtonColors(level),
                ) {
                    Text(stringResource(R.string.permissions_fix))
                }
            }
        }
        // The status row appears in every state: online or offline in success or inactive color,
        // then ok in success color or the short missing text in warning color.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .surfaceCard(colors)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val isOnline = state.isOnline
            Text(
                text = stringResource(
                    if (isOnline) R.string.permissions_online else R.string.permissions_offline
                ),
                modifier = Modifier.padding(end = 12.dp),
                color = if (isOnline) colors.success else colors.inactive,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = stringResource(
                    if (missingPermissions.isEmpty()) R.string.permissions_ok else R.string.permissions_missing_short
                ),
                color = if (missingPermissions.isEmpty()) colors.success else colors.warning,
                fontSize = 12.sp,
            )
        }
    }
}

internal object WorkDatabasePathHelper {
    // Moves the WorkManager database and its companion files into the no-backup directory.
    fun migrateDatabase(context: Context) {
        // The old database sits in the app's database directory; when it does not exist nothing
        // happens, so once the main file has been moved, further calls do nothing.
        val oldDatabasePath = context.getDatabasePath("androidx.work.workdb")
        if (oldDatabasePath.exists()) {
            m4.v_2.d().a(n4.o_2.a, "Migrating WorkDatabase to the no-backup directory")
            val newDatabasePath = File(context.noBackupFilesDir, "androidx.work.workdb")
            // Maps each suffix s from n4.o_2.b so that the database directory's
            // androidx.work.workdb + s pairs with noBackupFilesDir's androidx.work.workdb + s; the
            // main file pair is added last, and since the map keeps insertion order it is renamed
            // after its companions.
            val migrationPaths = n4.o_2.b.associate { suffix ->
                File(oldDatabasePath.path + suffix) to File(newDatabasePath.path + suffix)
            } + (oldDatabasePath to newDatabasePath)
            // Pairs whose old file is missing are skipped, so companions absent on disk cause no
            // error.
            migrationPaths
                .forEach { (oldPath, newPath) ->
                    if (oldPath.exists()) {
                        // Overwrite any existing files.
                        if (newPath.exists()) {
                            m4.v_2.d()
                                .g(n4.o_2.a, "Over-writing contents of $newPath")
                        }

                        // renameTo reports failure by returning false rather than throwing, so a
                        // failed pair only changes the message and the loop goes on with the rest.
                        val message =
                            if (oldPath.renameTo(newPath)) "Migrated ${oldPath}to $newPath"
                            else "Renaming $oldPath to $newPath failed"
                        m4.v_2.d().a(n4.o_2.a, message)
                    }
                }
        }
    }
}
