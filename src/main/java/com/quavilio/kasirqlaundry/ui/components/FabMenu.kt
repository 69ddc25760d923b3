/*
 * Shows a speed-dial floating action button pinned to the bottom-end corner. One remembered
 * `expanded` flag drives everything: the main button toggles it, which reveals labelled `FabItem`
 * rows stacked above it, switches its icon between add and close, and shows a dimmed overlay
 * behind the buttons. Tapping any item first clears the flag and then calls that item's callback,
 * and tapping the overlay clears it without calling anything. The five required callbacks each get
 * a row, while the three nullable ones get a row only when a callback is supplied.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Because the root `Box` uses `fillMaxSize`, the menu covers the whole area its parent gives it,
 * so callers place it as a layer on top of the screen content.
 */
@Composable
fun FabMenu(
    onKategori: () -> Unit,
    onLayanan: () -> Unit,
    onHarga: () -> Unit,
    onPengaturanStok: () -> Unit,
    onPelanggan: () -> Unit,
    onPengaturan: (() -> Unit)? = null,
    onBackupRestore: (() -> Unit)? = null,
    onUpdate: (() -> Unit)? = null
) {
    // Uses `remember` rather than `rememberSaveable`, so the menu returns to collapsed whenever
    // this composable leaves the composition or the activity is recreated.
    var expanded by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomEnd
    ) {

        // overlay klik luar
        if (expanded) {
            // Drawn before the `Column`, so it sits underneath the buttons. Taps on a button reach
            // that button, and taps anywhere else land here and collapse the menu. While collapsed
            // it is not composed at all, so taps reach the screen below.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.3f))
                    .clickable { expanded = false }
            )
        }

        // Children are laid out top to bottom, so the rows listed first appear highest and the
        // main button stays last, at the bottom corner, with a 12dp gap between entries.
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            // Each row has its own `AnimatedVisibility`, so all rows appear and disappear together
            // with the flag. Entering uses a fade plus a scale, while leaving uses only a fade.
            AnimatedVisibility(
                visible = expanded,
                enter = fadeIn() + scaleIn(),
                exit = fadeOut()
            ) {
                FabItem("Kategori", Icons.Default.Category) {
                    // Clearing the flag before the callback runs means the rows and the overlay
                    // are removed on the next recomposition, whatever the callback goes on to do.
                    expanded = false
                    onKategori()
                }
            }

            AnimatedVisibility(
                visible = expanded,
                enter = fadeIn() + scaleIn(),
                exit = fadeOut()
            ) {
                FabItem("Layanan", Icons.Default.Build) {
                    expanded = false
                    onLayanan()
                }
            }

            AnimatedVisibility(
                visible = expanded,
                enter = fadeIn() + scaleIn(),
                exit = fadeOut()
            ) {
                FabItem("Harga", Icons.Default.AttachMoney) {
                    expanded = false
                    onHarga()
                }
            }

            AnimatedVisibility(
                visible = expanded,
                enter = fadeIn() + scaleIn(),
                exit = fadeOut()
            ) {
                FabItem("Stok Bahan Pendukung", Icons.Default.Inventory) {
                    expanded = false
                    onPengaturanStok()
                }
            }

            AnimatedVisibility(
                visible = expanded,
                enter = fadeIn() + scaleIn(),
                exit = fadeOut()
            ) {
                FabItem("Pelanggan", Icons.Default.Person) {
                    expanded = false
                    onPelanggan()
                }
            }

            AnimatedVisibility(
                visible = expanded,
                enter = fadeIn() + scaleIn(),
                exit = fadeOut()
            ) {
                // The row is composed only when `onPengaturan` is non-null, and `it` is that
                // non-null callback captured by `let`.
                onPengaturan?.let {
                    AnimatedVisibility(
                        visible = expanded,
                        enter = fadeIn() + scaleIn(),
                        exit = fadeOut()
                    ) {
                        FabItem("Pengaturan", Icons.Default.Settings) {
                            expanded = false
                            // `it` is the non-null `onPengaturan` captured above, called after the
                            // menu has been collapsed.
                            it()
                        }
                    }
                }
            }

            AnimatedVisibility(
                visible = expanded,
                enter = fadeIn() + scaleIn(),
                exit = fadeOut()
            ) {
                // Same pattern as the settings row: without an `onBackupRestore` callback there is
                // no backup row.
                onBackupRestore?.let {
                    AnimatedVisibility(
                        visible = expanded,
                        enter = fadeIn() + scaleIn(),
                        exit = fadeOut()
                    ) {
                        FabItem("Backup & Restore", Icons.Default.Backup) {
                            expanded = false
                            it()
                        }
                    }
                }
            }

            AnimatedVisibility(
                visible = expanded,
                enter = fadeIn() + scaleIn(),
                exit = fadeOut()
            ) {
                // Same pattern again: without an `onUpdate` callback there is no update row.
                onUpdate?.let {
                    AnimatedVisibility(
                        visible = expanded,
                        enter = fadeIn() + scaleIn(),
                        exit = fadeOut()
                    ) {
                        FabItem("Update Aplikasi", Icons.Default.SystemUpdate) {
                            expanded = false
                            it()
                        }
                    }
                }
            }

            // MAIN BUTTON
            FloatingActionButton(
                onClick = { expanded = !expanded },
                containerColor = Color(0xFF8B0000)
            ) {
                // The icon is chosen from the same flag, so it shows close while the menu is open
                // and add while it is collapsed.
                Icon(
                    imageVector = if (expanded) Icons.Default.Close
                    else Icons.Default.Add,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * A stateless row with a text label on the left and a small action button on the right. Only the
 * button is wired to `onClick`, so tapping the label itself does nothing.
 */
@Composable
fun FabItem(
    title: String,
    icon: ImageVector,
    onClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        // A white surface with a 4dp shadow keeps the label readable over the dimmed overlay.
        Surface(
            shape = MaterialTheme.shapes.medium,
            color = Color.White,
            shadowElevation = 4.dp
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
            )
        }

        // Uses the reverse of the main button's colours: a white container with an icon tinted the
        // same colour value as the main button's container.
        FloatingActionButton(
            onClick = onClick,
            containerColor = Color.White
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = Color(0xFF8B0000)
            )
        }
    }
}
