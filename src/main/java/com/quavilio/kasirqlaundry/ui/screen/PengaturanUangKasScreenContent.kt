/*
 * Shows a cash-settings card: a header row with a themed icon and title, followed by three labeled
 * switches. Each switch reads its value from a caller-owned MutableState<Boolean> and writes
 * changes back into that same state, so the caller both keeps and observes the settings. The tema
 * string only picks the icon tint.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quavilio.kasirqlaundry.utils.AppTheme

/**
 * Isi kartu "Pengaturan Uang Kas".
 */
@Composable
fun ColumnScope.PengaturanUangKasScreenContent(
    tema: String,
    tampilSaldoKas: MutableState<Boolean>,
    wajibKasAwal: MutableState<Boolean>,
    autoCatatPengeluaran: MutableState<Boolean>
) {
    // Fills the width with 18dp padding, and spacedBy puts 12dp between the header and each
    // switch.
    Column(
        modifier = Modifier.fillMaxWidth().padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The null content description leaves the icon unlabeled for accessibility, since the
            // title text follows it.
            Icon(Icons.Default.Payments, null, tint = AppTheme.primaryColor(tema))
            Spacer(Modifier.width(10.dp))
            Text("Pengaturan Kas", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }

        // Reading .value during composition makes this content recompose when the state changes,
        // and the lambda stores the switch's new value back into that state.
        SettingSwitch("Tampilkan Saldo Kas", tampilSaldoKas.value) { tampilSaldoKas.value = it }
        SettingSwitch("Wajib Isi Kas Awal", wajibKasAwal.value) { wajibKasAwal.value = it }
        // Built the same way as the two switches above, each bound to its own state object.
        SettingSwitch("Auto Catat Pengeluaran", autoCatatPengeluaran.value) { autoCatatPengeluaran.value = it }
    }
}
