/*
 * Draws a full-width save button that copies the receipt settings into SharedPreferences and then
 * calls onBack. The caller owns every MutableState passed into the class, and the button only
 * reads their values. The values are read when the button is clicked, not when it is drawn, so
 * edits made after composition are still saved. The button colour follows AppTheme.primaryColor
 * for the given tema.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quavilio.kasirqlaundry.utils.AppTheme

/**
 * Each state field is stored under one fixed preference key. Key and field names do not always
 * match: autoPrint is stored as auto_print_struk and tampilNamaKasir as tampil_kasir.
 */
internal class PengaturanStrukSaveButton(
    val prefs: SharedPreferences,
    val onBack: () -> Unit,
    val tema: String,
    val namaToko: MutableState<String>,
    val alamatToko: MutableState<String>,
    val noWa: MutableState<String>,
    val noWaOwner: MutableState<String>,
    val footerStruk: MutableState<String>,
    val tampilLogo: MutableState<Boolean>,
    val tampilQris: MutableState<Boolean>,
    val autoPrint: MutableState<Boolean>,
    val logoUri: MutableState<String>,
    val qrisUri: MutableState<String>,
    val namaKasir: MutableState<String>,
    val ukuranFont: MutableState<String>,
    val ukuranKertas: MutableState<String>,
    val tampilTanggal: MutableState<Boolean>,
    val tampilInvoice: MutableState<Boolean>,
    val tampilNamaKasir: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // Saves every receipt setting, then leaves the screen
        val onClick = remember(prefs, onBack) {
            {
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background, so the click never waits on storage.
                prefs.edit()
                    .putString("nama_toko", namaToko.value)
                    .putString("alamat_toko", alamatToko.value)
                    .putString("no_wa", noWa.value)
                    .putString("no_wa_owner", noWaOwner.value)
                    .putString("footer_struk", footerStruk.value)
                    .putBoolean("tampil_logo", tampilLogo.value)
                    .putBoolean("tampil_qris", tampilQris.value)
                    .putBoolean("auto_print_struk", autoPrint.value)
                    .putString("logo_uri", logoUri.value)
                    .putString("qris_uri", qrisUri.value)
                    .putString("nama_kasir", namaKasir.value)
                    .putString("ukuran_font", ukuranFont.value)
                    .putString("ukuran_kertas", ukuranKertas.value)
                    .putBoolean("tampil_tanggal", tampilTanggal.value)
                    .putBoolean("tampil_invoice", tampilInvoice.value)
                    .putBoolean("tampil_kasir", tampilNamaKasir.value)
                    .apply()
                // onBack runs after apply(), so code that reads these preferences right after
                // navigation already sees the new values.
                onBack()
            }
        }
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .height(54.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = AppTheme.primaryColor(tema)
            )
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Default.Save,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text("Simpan Pengaturan", fontWeight = FontWeight.Bold)
            }
        }
    }
}
