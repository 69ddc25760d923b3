/*
 * Renders the print settings for a receipt from MutableState holders the caller passes in, so
 * every edit is written straight back into them and nothing is kept here. The column stacks a
 * title, a text field bound to namaKasir, a font size dropdown and six switches.
 * PengaturanStrukDropdownContent shares the expandFont flag: it reads the flag and closes the
 * menu. The ExposedDropdownMenuBox here flips the flag on each expand request.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each field is read during composition, so a value change made here or elsewhere recomposes this
 * content.
 */
internal class PengaturanStrukColumnContent(
    private val namaKasir: MutableState<String>,
    private val expandFont: MutableState<Boolean>,
    private val ukuranFont: MutableState<String>,
    private val tampilLogo: MutableState<Boolean>,
    private val tampilQris: MutableState<Boolean>,
    private val autoPrint: MutableState<Boolean>,
    private val tampilTanggal: MutableState<Boolean>,
    private val tampilInvoice: MutableState<Boolean>,
    private val tampilNamaKasir: MutableState<Boolean>,
) {
  @Composable
  @OptIn(ExperimentalMaterial3Api::class)
  fun invoke(
      scope: ColumnScope,
  ) {
    Column(
      modifier =
        Modifier.fillMaxWidth()
          .padding(18.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      Text(
        "Pengaturan Cetak",
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
      )
      OutlinedTextField(
        value = namaKasir.value,
        onValueChange = { namaKasir.value = it },
        label = { Text("Nama Outlet Tampil") },
        modifier = Modifier.fillMaxWidth(),
      )
      ExposedDropdownMenuBox(
        expanded = expandFont.value,
        onExpandedChange = {
          expandFont.value = !expandFont.value
        },
      ) {
        // Passing this box's scope gives the dropdown menuAnchor and ExposedDropdownMenu, which
        // are only reachable inside ExposedDropdownMenuBoxScope.
        PengaturanStrukDropdownContent(
          ukuranFont = ukuranFont,
          expandFont = expandFont,
        ).invoke(this)
      }
      // Each switch gets the current value and a callback that stores the new value in the
      // matching state; the switch shows the change once recomposition reads it back.
      SettingSwitch(
        "Tampilkan Logo",
        tampilLogo.value,
      ) {
        tampilLogo.value = it
      }
      SettingSwitch(
        "Tampilkan QRIS",
        tampilQris.value,
      ) {
        tampilQris.value = it
      }
      SettingSwitch(
        "Auto Print",
        autoPrint.value,
      ) {
        autoPrint.value = it
      }
      SettingSwitch(
        "Tampilkan Tanggal",
        tampilTanggal.value,
      ) {
        tampilTanggal.value = it
      }
      SettingSwitch(
        "Tampilkan Invoice",
        tampilInvoice.value,
      ) {
        tampilInvoice.value = it
      }
      SettingSwitch(
        "Tampilkan Nama Kasir",
        tampilNamaKasir.value,
      ) {
        tampilNamaKasir.value = it
      }
    }
  }
}
