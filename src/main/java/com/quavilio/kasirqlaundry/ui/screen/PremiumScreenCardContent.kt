/*
 * Displays the saved serial number above a red button that revokes this device. On click the
 * button sets loading to true and passes the context and the saved serial key to revokeDevice. Its
 * callback clears loading and puts the returned message into info. On success only, it also sets
 * premium to false and empties serial, savedSerialKey and serialNumber. All state lives in
 * MutableState objects passed in by the caller, so these writes recompose any other composable
 * reading the same objects.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhoneAndroid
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

@Composable
private fun PremiumScreenCardContent(
    context: Context,
    serialNumber: MutableState<String>,
    loading: MutableState<Boolean>,
    savedSerialKey: MutableState<String>,
    info: MutableState<String>,
    premium: MutableState<Boolean>,
    serial: MutableState<String>
) {
    Column(
        modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.PhoneAndroid,
                contentDescription = null,
                tint = Color(0xFF7C4DFF))
            Spacer(modifier = androidx.compose.ui.Modifier.width(10.dp))
            Text("Serial Number", color = Color.White, fontWeight = FontWeight.Bold)
        }

        Spacer(modifier = androidx.compose.ui.Modifier.height(14.dp))

        // Shows serialNumber exactly as stored, so after a successful revoke this line becomes an
        // empty Text.
        Text(serialNumber.value, color = Color.White.copy(alpha = 0.9f), fontSize = 13.sp)

        Spacer(modifier = androidx.compose.ui.Modifier.height(18.dp))

        Button(
            onClick = {
                loading.value = true
                revokeDevice(context, savedSerialKey.value) { success, msg ->
                    loading.value = false
                    // The message is shown whether or not the revoke succeeded.
                    info.value = msg
                    // On failure, premium and the serial values stay as they were, so the user can
                    // retry with the same key.
                    if (success) {
                        premium.value = false
                        serial.value = ""
                        savedSerialKey.value = ""
                        serialNumber.value = ""
                    }
                }
            },
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD32F2F)),
            content = {
                Text("Revoke Device", fontWeight = FontWeight.Bold)
            }
        )
    }
}
