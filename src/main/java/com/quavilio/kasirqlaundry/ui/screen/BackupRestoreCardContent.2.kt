package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Restore card UI. The caller owns both MutableState values, and the launcher takes an array of
 * MIME types and returns a Uri, or null if nothing is picked.
 */
class RestoreCardContent(
    private val restoreLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val context: Context,
    private val restoreLink: MutableState<String>,
    private val restoreDuration: MutableState<String>
) {

    /**
     * Declared as a ColumnScope extension, so it can only be invoked inside a Column's content.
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

                // weight(1f) gives the field whatever width the button leaves in the row.
                OutlinedTextField(
                    value = restoreLink.value,
                    onValueChange = { restoreLink.value = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("atau tempel URL backup") },
                    placeholder = { Text("https://.../backup-ios-....accel") },
                    singleLine = true
                )

                // A height of 56dp matches the default OutlinedTextField height, so the field and
                // button line up.
                Button(
                    onClick = {
                        if (restoreLink.value.isNotEmpty()) {
                            // The scope is not tied to the composition, so the restore runs on IO
                            // and nothing here cancels it if the card leaves the screen.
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

            // The duration line stays hidden until something sets restoreDuration to a non-empty
            // value.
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
