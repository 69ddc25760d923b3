/*
 * Shows a modal dialog that asks for the opening cash amount before a shift starts. The typed text
 * is kept in local state and passed as a string to onSimpan when the button is pressed. The caller
 * checks the amount and sends any problem back through errorMessage, which appears under the
 * field. The dialog never closes itself; the caller must stop showing it.
 */
package com.quavilio.kasirqlaundry.ui.screen.kas.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DialogKasAwal(
    errorMessage: String = "",
    onSimpan: (String) -> Unit
) {
    // Kept as raw text with no parsing here, so an empty field reaches onSimpan as an empty
    // string.
    var nominal by remember { mutableStateOf("") }

    // The empty onDismissRequest means a back press or a tap outside leaves the dialog open, so
    // the confirm button is the only way out.
    AlertDialog(
        onDismissRequest = {},

        confirmButton = {
            Button(onClick = { onSimpan(nominal) }) {
                Text("Mulai Kasir")
            }
        },

        // kosongkan title bawaan
        title = {},

        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text("Masukkan uang kas awal sebelum memulai shift.")

                Spacer(Modifier.height(12.dp))

                OutlinedTextField(
                    value = nominal,
                    onValueChange = { nominal = it },
                    label = { Text("Nominal Kas Awal") },
                    modifier = Modifier
                        .fillMaxWidth()
                )

                // An empty string means no error, so the red line appears only after the caller
                // sets a message.
                if (errorMessage.isNotEmpty()) {
                    Spacer(Modifier.height(6.dp))
                    Text(errorMessage, color = Color.Red, fontSize = 12.sp)
                }
            }
        }
    )
}
