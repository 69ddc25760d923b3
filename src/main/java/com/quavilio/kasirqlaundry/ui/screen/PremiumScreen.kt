/*
 * Renders a screen for turning premium on with a serial number or revoking the serial held on this
 * device. Two startup effects fill in the saved serial and re-check premium status after the first
 * frame. Activation goes through FirebasePremiumManager.activatePremium, and revocation goes
 * through revokeDevice, which resets that serial's record in Firebase Realtime Database. Both
 * button callbacks clear the loading flag, show the returned message, and update the premium and
 * serial state only on success.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.firebase.database.FirebaseDatabase
import com.quavilio.kasirqlaundry.utils.FirebasePremiumManager

/**
 * Shows either a revoke panel or an activation form, depending on premium; onBack is called only
 * by the Kembali button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PremiumScreen(
    onBack: () -> Unit
) {
    val context = LocalContext.current
    var serial by remember { mutableStateOf("") }
    var info by remember { mutableStateOf("") }
    // Kept as a State object rather than a plain delegate so the same state can be handed to
    // PremiumScreenButtonLabel, while the delegate below reads and writes it.
    val loadingState = remember { mutableStateOf(false) }
    var loading by loadingState
    // Seeded synchronously from the locally stored flag so the first frame already picks a branch;
    // validatePremium may overwrite it shortly after.
    var premium by remember { mutableStateOf(FirebasePremiumManager.isPremium(context)) }
    // serialNumber is the text shown in the premium panel, and savedSerialKey is the key sent to
    // revokeDevice; every assignment in this function sets the two to the same value.
    var serialNumber by remember { mutableStateOf("") }
    var savedSerialKey by remember { mutableStateOf("") }

    // A Unit key runs this once each time the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        savedSerialKey = FirebasePremiumManager.getSavedSerial(context)
        serialNumber = savedSerialKey
    }

    LaunchedEffect(Unit) {
        // Whatever validatePremium reports replaces the initial guess, so the screen can switch
        // branches after it has opened.
        FirebasePremiumManager.validatePremium(context) { premium = it }
    }

    val gradient = Brush.verticalGradient(
        listOf(Color(0xFF1E1E2E), Color(0xFF2B2B45), Color(0xFF121212))
    )

    Scaffold(
        topBar = {
            TopAppBar(title = { Text("Premium") })
        },
        containerColor = Color.Transparent
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(gradient)
                .padding(padding),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(28.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.White.copy(alpha = 0.08f)
                    )
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = if (premium) "Premium aktif" else "Aktivasi Premium",
                            color = Color.White,
                            fontSize = 20.sp
                        )
                        Spacer(modifier = Modifier.height(16.dp))

                        if (premium) {
                            Text(
                                text = serialNumber,
                                color = Color.White.copy(alpha = 0.7f),
                                fontSize = 14.sp
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // Revokes the serial stored for this device (savedSerialKey), not
                            // whatever is in the text field, which is hidden in this branch.
                            Button(
                                onClick = {
                                    loading = true
                                    revokeDevice(context, savedSerialKey) { success, message ->
                                        loading = false
                                        info = message
                                        // On failure, premium stays true and only the error
                                        // message appears, so the user can retry.
                                        if (success) {
                                            premium = false
                                            savedSerialKey = ""
                                            serialNumber = ""
                                        }
                                    }
                                },
                                enabled = !loading,
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text(if (loading) "Memproses..." else "Revoke Serial")
                            }
                        } else {
                            // The typed serial is kept separately from savedSerialKey and is not
                            // cleared after activation succeeds.
                            OutlinedTextField(
                                value = serial,
                                onValueChange = { serial = it },
                                label = { Text("Serial Number") },
                                singleLine = true,
                                modifier = Modifier.fillMaxWidth()
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // Enabled only when idle and the field has non-whitespace text; for
                            // example, "   " keeps the button disabled.
                            Button(
                                onClick = {
                                    loading = true
                                    FirebasePremiumManager.activatePremium(context, serial) { success, message ->
                                        loading = false
                                        info = message
                                        if (success) {
                                            premium = true
                                            // Reads the serial back from the manager instead of
                                            // reusing the typed text, so the panel shows what was
                                            // actually stored.
                                            savedSerialKey = FirebasePremiumManager.getSavedSerial(context)
                                            serialNumber = savedSerialKey
                                        }
                                    }
                                },
                                enabled = !loading && serial.isNotBlank(),
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                // Receives the State object itself rather than the current
                                // Boolean.
                                PremiumScreenButtonLabel(loadingState)
                            }
                        }

                        // info starts empty, so no message area appears until the first activate
                        // or revoke callback; after that, the last message stays on screen.
                        if (info.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(12.dp))
                            Text(
                                text = info,
                                color = Color.White.copy(alpha = 0.8f),
                                fontSize = 13.sp
                            )
                        }

                        Spacer(modifier = Modifier.height(12.dp))
                        TextButton(onClick = onBack) {
                            Text("Kembali")
                        }
                    }
                }

                Spacer(modifier = Modifier.height(30.dp))
                Text(
                    text = "QuaviLio Laundry v1.0",
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 13.sp
                )
            }
        }
    }
}

/**
 * Resets the serial's database node and, only if the write succeeds, clears local premium before
 * reporting success; a failed write leaves local state untouched.
 */
fun revokeDevice(
    context: Context,
    serial: String,
    callback: (success: Boolean, message: String) -> Unit
) {
    val db = FirebaseDatabase.getInstance()
    // The node path is serials/<serial>, built from the caller's string as given.
    val serialsRef = db.reference.child("serials").child(serial)

    // updateChildren changes only used and deviceId and leaves the node's other children intact,
    // marking the serial as free and detached from any device.
    serialsRef.updateChildren(mapOf("used" to false, "deviceId" to ""))
        .addOnSuccessListener {
            // Local premium is cleared before the callback runs, so the stored flag already
            // matches when the screen sets premium to false.
            FirebasePremiumManager.clearPremium(context)
            callback(true, "Serial berhasil di-revoke")
        }
        .addOnFailureListener {
            // The failure listener discards the exception and passes only a fixed message.
            callback(false, "Gagal revoke serial")
        }
}
