/*
 * Shows the settings menu: a header with a back button over a scrolling list of cards, one per
 * settings area. Each card comes from a fixed list of title, subtitle and icon triples. Tapping a
 * card sends its title through a `when` that picks a navigation route. The header background comes
 * from a theme colour read from app preferences. The card background follows the system dark-mode
 * flag.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

/**
 * The back button calls the caller's `onBack` rather than `navController`, so the caller decides
 * how leaving this screen works. `navController` is used only for the forward routes.
 */
@Composable
fun PengaturanScreen(
    navController: NavController,
    onBack: () -> Unit
) {

    // Each Triple holds the title, the subtitle and the icon, in that order. The list order is the
    // display order. The title is also the key that the click handler matches on, so changing a
    // title here means changing the matching `when` branch too.
    val items = listOf(

        Triple(
            "Pengaturan Aplikasi",
            "Konfigurasi aplikasi",
            Icons.Default.Apps
        ),

        Triple(
            "Pengaturan Poin",
            "Atur poin pelanggan",
            Icons.Default.Star
        ),

        Triple(
            "Pengaturan Printer",
            "Bluetooth & thermal printer",
            Icons.Default.Print
        ),

        Triple(
            "Pengaturan Struk",
            "Logo, footer dan format",
            Icons.Default.Receipt
        ),

        Triple(
            "Pengaturan Pembayaran",
            "Cash, transfer, QRIS",
            Icons.Default.Payments
        ),

        Triple(
            "Pengaturan Uang Kas",
            "Kas masuk dan keluar",
            Icons.Default.AccountBalanceWallet
        ),

        Triple(
            "Pengaturan User",
            "Admin & kasir",
            Icons.Default.Person
        )

    )
    val context = androidx.compose.ui.platform.LocalContext.current
    // This is called directly in the composable body and not wrapped in `remember`, so the
    // preference is read again each time this function recomposes.
    val temaColor = com.quavilio.kasirqlaundry.utils.AppPreferences
        .getTemaColor(context)

    // The header Box is laid out first and takes its natural height. The LazyColumn below then
    // fills whatever height is left.
    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        // Padding comes after `background` in the chain, so the gradient also covers the 20dp
        // padded area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    com.quavilio.kasirqlaundry.utils.AppTheme.headerGradient(temaColor)
                )
                .padding(20.dp)
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The arrow is tinted white because it sits on the header gradient.
                IconButton(
                    onClick = onBack
                ) {

                    Icon(
                        Icons.Default.ArrowBack,
                        contentDescription = null,
                        tint = Color.White
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                Column {

                    Text(
                        "Pengaturan",
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // White at 0.8 alpha makes the subtitle visibly weaker than the bold title
                    // above it.
                    Text(
                        "Konfigurasi aplikasi laundry",
                        color = Color.White.copy(alpha = 0.8f)
                    )

                }

            }

        }

        // `contentPadding` adds 16dp around the whole list. `spacedBy` adds 12dp only between
        // cards, not before the first card or after the last.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The local `items` is a List, which cannot be called like a function. So
            // `items(items)` resolves to the imported LazyListScope extension, which emits one
            // card per triple.
            items(items) { item ->

                Card(

                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = com.quavilio.kasirqlaundry.utils.AppTheme.cardColor(androidx.compose.foundation.isSystemInDarkTheme())
                    )

                ) {

                    // `clickable` is applied before `padding`, so the 16dp padded area inside the
                    // card also responds to taps. The Card itself has no click handler.
                    Row(

                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {

                                // The route is chosen by matching the title text exactly. There is
                                // no else branch, so any title not listed here does nothing when
                                // tapped.
                                when(item.first){

                                    "Pengaturan Printer" ->
                                        navController.navigate("pengaturan_printer")

                                    "Pengaturan Aplikasi" ->
                                        navController.navigate("pengaturan_aplikasi")

                                    "Pengaturan Struk" ->
                                        navController.navigate("pengaturan_struk")

                                    "Pengaturan Pembayaran" ->
                                        navController.navigate("pengaturan_pembayaran")

                                    "Pengaturan Poin" ->
                                        navController.navigate("pengaturan_poin")

                                    "Pengaturan Uang Kas" ->
                                        navController.navigate("pengaturan_kas")

                                    "Pengaturan User" ->
                                        navController.navigate("pengaturan_user")

                                }

                            }
                            .padding(16.dp),

                        verticalAlignment = Alignment.CenterVertically

                    ) {

                        // A fixed 48dp circle with a fixed background colour keeps every icon the
                        // same size and colour, whatever the theme.
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .background(Color(0xFFE1BEE7), CircleShape),
                            contentAlignment = Alignment.Center
                        ) {

                            // `item.third` is the icon from the triple, tinted with a fixed
                            // colour.
                            Icon(
                                item.third,
                                contentDescription = null,
                                modifier = Modifier.padding(14.dp),
                                tint = Color(0xFF8B0000)
                            )

                        }

                        Spacer(modifier = Modifier.width(12.dp))

                        Column {

                            // `item.first` is the same string that the click handler matches to
                            // pick a route, so this visible label is also the routing key.
                            Text(
                                item.first,
                                fontWeight = FontWeight.Bold
                            )

                            // `item.second` is shown only as a description and plays no part in
                            // navigation.
                            Text(
                                item.second,
                                fontSize = 12.sp,
                                color = Color.Gray
                            )

                        }

                    }

                }

            }

        }

    }

}
