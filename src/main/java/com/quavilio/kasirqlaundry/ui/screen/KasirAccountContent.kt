/*
 * Builds the cashier account section: a form with three text fields for a new account, a button
 * that hands the typed values to UserViewModel, and a list of cards for the existing accounts. The
 * three MutableState fields carry the form text. The fields write into them, the button reads and
 * then clears them, and every card receives the same instances. The list comes from kasirList, so
 * a new value in that State redraws the cards.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quavilio.kasirqlaundry.data.local.entity.UserEntity
import com.quavilio.kasirqlaundry.ui.viewmodel.UserViewModel
import com.quavilio.kasirqlaundry.utils.AppTheme

/**
 * The caller supplies the three MutableState holders, so the typed text lives in the caller's
 * state rather than in this class. Only tema is used for the primary colour, through
 * AppTheme.primaryColor.
 */
internal class KasirAccountContent(
    private val userViewModel: UserViewModel,
    private val tema: String,
    private val namaKasir: MutableState<String>,
    private val usernameKasir: MutableState<String>,
    private val passwordKasir: MutableState<String>,
    private val kasirList: State<List<UserEntity>>,
) {

/**
 * Because this is an extension on ColumnScope, it can only be called inside a ColumnScope
 * receiver. Reading the State values below subscribes it to recomposition whenever any of them
 * changes.
 */
@Composable
fun ColumnScope.Content() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Default.Person,
                null,
                tint = AppTheme.primaryColor(tema)
            )

            Spacer(modifier = Modifier.width(10.dp))

            Text(
                "Akun Kasir",
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
        }

        // Each keystroke goes straight into namaKasir, and the next recomposition passes it back
        // as value. The other two fields work the same way with their own states.
        OutlinedTextField(
            value = namaKasir.value,
            onValueChange = { namaKasir.value = it },
            label = { Text("Nama Kasir") },
            modifier = Modifier.fillMaxWidth()
        )

        OutlinedTextField(
            value = usernameKasir.value,
            onValueChange = { usernameKasir.value = it },
            label = { Text("Username Kasir") },
            modifier = Modifier.fillMaxWidth()
        )

        // PasswordVisualTransformation only masks what is drawn on screen. passwordKasir.value
        // still holds the typed text as entered.
        OutlinedTextField(
            value = passwordKasir.value,
            onValueChange = { passwordKasir.value = it },
            label = { Text("Password Kasir") },
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth()
        )

        // The arguments to tambahKasir are evaluated before the three resets, so it receives the
        // typed values. The fields are then cleared whatever tambahKasir does, and empty strings
        // are passed through as they are, with no check here.
        Button(
            onClick = {
                userViewModel.tambahKasir(
                    namaKasir.value,
                    usernameKasir.value,
                    passwordKasir.value
                )
                namaKasir.value = ""
                usernameKasir.value = ""
                passwordKasir.value = ""
            },
            modifier = Modifier.fillMaxWidth().height(54.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.primaryColor(tema))
        ) {
            Text("Tambah Kasir", fontWeight = FontWeight.Bold)
        }

        Spacer(modifier = Modifier.height(8.dp))

        HorizontalDivider()

        Spacer(modifier = Modifier.height(8.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Default.Person,
                null,
                tint = AppTheme.primaryColor(tema)
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                "Daftar Kasir",
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // Draws one Card per entry in list order. With an empty list, only the "Daftar Kasir"
        // header appears.
        kasirList.value.forEach { k ->

            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(22.dp),
                colors = CardDefaults.cardColors(Color.White),
                elevation = CardDefaults.cardElevation(4.dp)
            ) {
                // Each card gets the same three form states as the fields above, so the form and
                // every card share one set of values.
                UserCardContent(tema, k, userViewModel, namaKasir, usernameKasir, passwordKasir)
            }

            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}
}
