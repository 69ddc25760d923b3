/*
 * Shows a red confirm button for a delete dialog that checks the typed admin password against the
 * one stored in private shared preferences. The dialog owner passes in MutableState holders. On a
 * match, the click launches the suspend delete callback and resets the selection, the dialog's
 * visibility and the password field.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Confirm button of the delete dialog: deletes the transaction only when the admin password matches.
@Composable
internal fun SemuaTransaksiScreenDeleteButton(
    context: Context,
    onDeleteTransaksi: suspend (OrderEntity) -> Unit,
    passwordAdminState: MutableState<String>,
    transaksiHapusState: MutableState<OrderEntity?>,
    selectedTransaksiState: MutableState<OrderEntity?>,
    showDeleteDialogState: MutableState<Boolean>,
) {
    val modifier = Modifier
    val colors =
        ButtonDefaults.buttonColors(
            containerColor = Color.Red
        )

    // The lambda is rebuilt only when the context or the delete callback changes. It still sees
    // current input because it reads the MutableState holders at click time rather than copying
    // their values.
    val onClick = remember(context, onDeleteTransaksi) {
        {
            val prefs = context.getSharedPreferences(
                "keamanan_admin",
                Context.MODE_PRIVATE
            )

            // If no password has been saved yet, the fallback given here is used.
            val savedPassword =
                prefs.getString("password_admin", "1234")
                    ?: "1234"

            if (passwordAdminState.value == savedPassword) {

                val transaksi =
                    transaksiHapusState.value

                // When no transaction is set, the delete is skipped, but the steps below still
                // show the toast and close the dialog.
                if (transaksi != null) {

                    CoroutineScope(
                        Dispatchers.IO
                    ).launch {
                        onDeleteTransaksi(
                            transaksi
                        )
                    }
                }

                Toast.makeText(
                    context,
                    "Transaksi berhasil dihapus",
                    Toast.LENGTH_SHORT
                ).show()

                selectedTransaksiState.value = null

                showDeleteDialogState.value = false

                // Clearing the typed password means the field is empty the next time the dialog
                // opens.
                passwordAdminState.value = ""

            } else {

                Toast.makeText(
                    context,
                    "Password admin salah",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    Button(
        onClick = onClick,
        modifier = modifier,
        colors = colors,
    ) {
        Text("Hapus")
    }
}
