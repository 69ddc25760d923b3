/*
 * Renders a stock-entry form whose inputs are all held by the caller: each editable field shows
 * one MutableState and writes every change straight back into it, so the caller owns and reads the
 * entered data. The cashier name arrives as a plain String and is only displayed. Nothing here
 * validates or converts input, so quantity, size and notes stay raw strings.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.Note
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Takes state holders instead of values plus callbacks, so an assignment inside a field's lambda
 * recomposes this form and any other reader of that state.
 */
@Composable
internal fun TambahStokForm(
    namaKasir: String,
    tanggal: MutableState<String>,
    namaProduk: MutableState<String>,
    merkProduk: MutableState<String>,
    jenisProduk: MutableState<String>,
    qty: MutableState<String>,
    ukuran: MutableState<String>,
    catatan: MutableState<String>
) {

    // The 14.dp spacing is placed between every child, including the heading, so no child needs
    // its own top padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = "Informasi Stok",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        // The date stays a String, and this form stores whatever string the picker reports.
        ModernDatePickerField(
            value = tanggal.value,
            onValueChange = { tanggal.value = it }
        )

        // Cashier name is shown read-only
        OutlinedTextField(
            value = namaKasir,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = { Text("Nama Kasir") },
            leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) },
            shape = RoundedCornerShape(16.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = Color(0xFF8B0000),
                disabledBorderColor = Color.LightGray,
                focusedLabelColor = Color(0xFF8B0000)
            )
        )

        ModernTextField(
            value = namaProduk.value,
            onValueChange = { namaProduk.value = it },
            label = "Nama Produk",
            leadingIcon = Icons.Default.Inventory2
        )

        ModernTextField(
            value = merkProduk.value,
            onValueChange = { merkProduk.value = it },
            label = "Merk Produk",
            leadingIcon = Icons.Default.Business
        )

        ModernTextField(
            value = jenisProduk.value,
            onValueChange = { jenisProduk.value = it },
            label = "Jenis Produk",
            leadingIcon = Icons.Default.Category
        )

        // Quantity and size sit side by side, and Top alignment keeps their top edges level if one
        // field grows taller.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {

            // The weights 0.4 and 0.6 split the width left after the 12.dp gap. For example, a
            // 300.dp row leaves 288.dp, giving 115.2.dp to Qty and 172.8.dp to the size field. Qty
            // takes any text, since nothing filters it before the assignment.
            ModernTextField(
                value = qty.value,
                onValueChange = { qty.value = it },
                label = "Qty",
                leadingIcon = Icons.Default.Numbers,
                modifier = Modifier.weight(0.4f)
            )

            // The chosen size is written into ukuran as a String through the same value and
            // callback pair.
            UkuranDropdownField(
                value = ukuran.value,
                onValueChange = { ukuran.value = it },
                modifier = Modifier.weight(0.6f)
            )
        }

        // Notes are stored exactly as typed, with no trimming.
        ModernTextField(
            value = catatan.value,
            onValueChange = { catatan.value = it },
            label = "Catatan",
            leadingIcon = Icons.Default.Note
        )
    }
}
