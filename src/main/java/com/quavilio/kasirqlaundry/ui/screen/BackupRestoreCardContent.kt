/*
 * Builds the two card bodies of a backup and restore screen as Compose content.
 * ManualBackupContent derives a backup file name, stores it in the caller's fileName state and
 * starts the caller's launcher with that name. RestoreCardContent either starts a file-open
 * launcher or, for a pasted link, runs restoreBackupFromLink on a background dispatcher. Both
 * launchers' results are handled outside these classes. The duration states are only read here:
 * each card shows its last-duration line once the caller sets that state to a non-empty string.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.OutlinedTextField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The caller supplies all four values and owns both MutableState objects. Writing fileName here
 * recomposes anything else that reads it, while backupDuration is only read.
 */
internal class ManualBackupContent(
    private val context: Context,
    private val backupLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val fileName: MutableState<String>,
    private val backupDuration: MutableState<String>
) {

    /**
     * The button names the backup QuaviLio_<license>_<device>.json. Spaces and hyphens in the
     * license key become underscores, any other non-alphanumeric character is dropped, and a
     * missing key falls back to FREE. The device id is cut to its first 10 characters. For
     * example, key "AB-12 x!" gives QuaviLio_AB_12_x_<device>.json. fileName is updated before the
     * launcher starts, and the same name is passed to it.
     */
    @Composable
    fun ColumnScope.Content() {
        // A nested Column stacks the icon, title, text, button and optional duration line from top
        // to bottom, centred horizontally with 20 dp padding, whatever the outer column's
        // settings.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),

            verticalArrangement = Arrangement.Top,

            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // ICON

            Icon(
                imageVector = Icons.Default.Backup,
                contentDescription = null,
                modifier = Modifier.size(70.dp),
                tint = Color(0xFF8B0000)
            )

            Spacer(Modifier.height(14.dp))

            // TITLE

            Text(
                text = "Backup Data",
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(8.dp))

            // TEXT

            Text(
                text = "Simpan seluruh data aplikasi ke file backup agar data tetap aman.",

                color = Color.Gray
            )

            Spacer(Modifier.height(20.dp))

            // BUTTON

            Button(
                onClick = {

                    context.getSharedPreferences(
                        "pengaturan_app",
                        Context.MODE_PRIVATE
                    )

                    val p = context.getSharedPreferences(
                        "pengaturan_user",
                        Context.MODE_PRIVATE
                    )

                    val licenseKey = p.getString(
                        "license_key",
                        "FREE"
                    ) ?: "FREE"

                    val cleanLicense =
                        licenseKey
                            .replace(" ", "_")
                            .replace("-", "_")
                            .replace(
                                Regex("[^A-Za-z0-9_]"),
                                ""
                            )

                    val deviceId =
                        getDeviceId(context)
                            .take(10)

                    val backupName =
                        "QuaviLio_${cleanLicense}_${deviceId}.json"

                    fileName.value = backupName

                    backupLauncher.launch(fileName.value)
                },

                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF8B0000)
                )
            ) {

                Text("Buat Backup")
            }

            // DURASI BACKUP

            if (backupDuration.value.isNotEmpty()) {

                // An empty value means no duration is held in this state, so the spacer and the
                // line are both left out and the card stays shorter.
                Spacer(Modifier.height(10.dp))

                Text(
                    text = "Durasi backup terakhir: ${backupDuration.value}",

                    color = Color.Gray,

                    fontSize = 13.sp
                )
            }
        }
    }
}

/**
 * Offers two restore paths that share no state. One is a pasted link kept in restoreLink. The
 * other is a device file chosen through restoreLauncher, whose Uri result the caller handles.
 * restoreDuration is only read.
 */
class RestoreCardContent(
    private val restoreLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val context: Context,
    private val restoreLink: MutableState<String>,
    private val restoreDuration: MutableState<String>
) {

    /**
     * As an operator member extension, it can be called only where a RestoreCardContent and a
     * ColumnScope are both receivers in scope, for example with(card) { invoke() } inside a
     * Column.
     */
    @Composable
    operator fun ColumnScope.invoke() {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Icon(
                Icons.Default.Restore,
                contentDescription = null,
                modifier = Modifier.size(70.dp),
                tint = Color(0xFF1976D2)
            )

            Spacer(Modifier.height(14.dp))

            Text("Restore Data", fontWeight = FontWeight.Bold, fontSize = 22.sp)

            Spacer(Modifier.height(8.dp))

            Text(
                "Pulihkan seluruh data aplikasi dari file backup sebelumnya.",
                color = Color.Gray
            )

            Spacer(Modifier.height(14.dp))

            // Always shown, above both restore controls.
            Text(
                "\u26a0 Restore akan mengganti seluruh data saat ini.",
                color = Color.Red,
                fontSize = 13.sp
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Two-way bound: each edit writes restoreLink.value, which recomposes the field
                // with the new text. singleLine keeps the field to one horizontally scrolling
                // line.
                OutlinedTextField(
                    value = restoreLink.value,
                    onValueChange = { restoreLink.value = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("atau tempel URL backup") },
                    placeholder = { Text("https://.../backup-ios-....accel") },
                    singleLine = true
                )

                // The 56 dp height matches the default minimum height of OutlinedTextField, so the
                // two line up in the Row.
                Button(
                    onClick = {
                        if (restoreLink.value.isNotEmpty()) {
                            // Only an empty string is skipped, so whitespace alone still starts a
                            // restore. The new CoroutineScope on Dispatchers.IO is not tied to the
                            // composition, so leaving the screen does not cancel the work.
                            // restoreBackupFromLink receives the MutableState itself and reads the
                            // link when it runs.
                            CoroutineScope(Dispatchers.IO).launch {
                                restoreBackupFromLink(context, restoreLink)
                            }
                        }
                    },
                    modifier = Modifier.height(56.dp)
                ) {
                    Text("Restore Link")
                }
            }
            Spacer(Modifier.height(20.dp))

            Button(
                onClick = { restoreLauncher.launch(arrayOf("*/*")) },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF1976D2)
                )
            ) {
                Text("Restore Dari Perangkat Ini")
            }

            // Same rule as the backup card: an empty restoreDuration hides both the spacer and the
            // line.
            if (restoreDuration.value.isNotEmpty()) {
                Spacer(Modifier.height(10.dp))
                Text(
                    "Durasi restore terakhir: ${restoreDuration.value}",
                    color = Color.Gray,
                    fontSize = 13.sp
                )
            }
        }
    }
}
