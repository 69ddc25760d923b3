/*
 * Draws a notification settings panel in Jetpack Compose and plays a short preview of the chosen
 * ringtone. Every setting lives in a MutableState owned by the caller and passed into the
 * constructor. The UI reads those states and writes the user's edits straight back, so the caller
 * sees each change and recomposes. The ringtone picker is started through the supplied launcher,
 * and the Preview button later reads ringtoneUri when it is clicked.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Keeps no state of its own. Each constructor parameter is a shared state holder or a platform
 * object, so one instance has to be built with the states that the rest of the screen also reads.
 */
class PengaturanCardContent(
    private val notifikasi: MutableState<Boolean>,
    private val ringtoneLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val ringtoneUri: MutableState<String>,
    private val volumeReminder: MutableFloatState,
    private val getarReminder: MutableState<Boolean>,
    private val reminderJamKerja: MutableState<Boolean>,
    private val jamMulai: MutableState<String>,
    private val jamSelesai: MutableState<String>
) {
    // Fungsi untuk memutar preview ringtone
    private fun playRingtonePreview(context: Context, ringtoneUri: MutableState<String>, volumeReminder: MutableFloatState) {
        // Preview is skipped until ringtoneUri holds some text, so clicking Preview before any
        // ringtone has been picked does nothing.
        if (ringtoneUri.value.isNotEmpty()) {
            // MediaPlayer.create returns null when the URI cannot be played
            val mp: MediaPlayer? = MediaPlayer.create(context, Uri.parse(ringtoneUri.value))
            // Both channels get the slider's current value. The Slider below sets no valueRange,
            // so it uses the default 0f..1f, which is the scale setVolume expects. For example, a
            // slider at 0.5 plays the preview at half the scalar volume.
            mp?.setVolume(volumeReminder.floatValue, volumeReminder.floatValue)
            // If create returned null, these calls are skipped and an unplayable URI produces no
            // sound and no exception.
            mp?.setOnCompletionListener { it.release() }
            // Every click creates a new MediaPlayer, and the completion listener releases each one
            // when its playback ends. Two quick clicks therefore play two overlapping previews,
            // each released on its own.
            mp?.start()
        }
    }

    /**
     * Declared as an extension on ColumnScope, so it can only be called where a ColumnScope
     * receiver is available, such as inside a Column's content lambda.
     */
    @Composable
    fun ColumnScope.PengaturanCardContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Default.Notifications,
                    contentDescription = null,
                    tint = Color(0xFF8B0000)
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text("Notifikasi", fontWeight = FontWeight.Bold, fontSize = 16.sp)
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Switch Notifikasi
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    Text("Notifikasi Aktif")
                    Text(
                        "Reminder order dan pembayaran",
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }

                // Flipping the switch only writes notifikasi. Nothing in this code schedules or
                // cancels reminders.
                Switch(
                    checked = notifikasi.value,
                    onCheckedChange = {
                        notifikasi.value = it
                    }
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Pilih Ringtone + Preview
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Asks the system picker for notification-type sounds only. This click handler
                // never writes ringtoneUri; the chosen sound reaches Preview only if the
                // launcher's result callback stores it there.
                Button(
                    onClick = {
                        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                        intent.putExtra(
                            RingtoneManager.EXTRA_RINGTONE_TYPE,
                            RingtoneManager.TYPE_NOTIFICATION
                        )
                        ringtoneLauncher.launch(intent)
                    },
                    modifier = Modifier.weight(1f)
                ) { Text("Pilih Ringtone") }

                // The ringtone URI and the volume are read when the button is clicked, not when it
                // is composed, so the preview always uses the latest pick and slider position.
                Button(
                    onClick = {
                        playRingtonePreview(
                            context,
                            ringtoneUri,
                            volumeReminder
                        )
                    },
                    modifier = Modifier.weight(1f)
                ) { Text("Preview") }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Volume Reminder Slider
            Text("Volume Reminder")
            // Each drag event writes the new float into volumeReminder, which moves the thumb on
            // the next recomposition and changes the volume used by the next preview.
            Slider(
                value = volumeReminder.floatValue,
                onValueChange = {
                    volumeReminder.floatValue = it
                }
            )

            // Getar Reminder Switch
            ReminderSwitchItem(
                title = "Getar Reminder",
                subtitle = "Getar saat notifikasi muncul",
                checked = getarReminder.value
            ) { isChecked ->
                getarReminder.value = isChecked
            }

            // Jam Kerja Switch
            ReminderSwitchItem(
                title = "Hanya Jam Kerja",
                subtitle = "Reminder aktif sesuai jam operasional",
                checked = reminderJamKerja.value
            ) { isChecked ->
                reminderJamKerja.value = isChecked
            }

            // Input Waktu Mulai
            OutlinedTextField(
                value = jamMulai.value,
                onValueChange = {
                    jamMulai.value = it
                },
                label = { Text("Waktu Mulai", fontSize = 11.sp) },
                modifier = Modifier.fillMaxWidth()
            )

            // The start time above is stored exactly as typed, with no check on its format. Both
            // "08:00" and "8" are accepted, and any parsing is left to code that reads jamMulai.
            Spacer(modifier = Modifier.height(12.dp))

            // Input Waktu Selesai
            OutlinedTextField(
                value = jamSelesai.value,
                onValueChange = {
                    jamSelesai.value = it
                },
                label = { Text("Waktu Selesai", fontSize = 11.sp) },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
