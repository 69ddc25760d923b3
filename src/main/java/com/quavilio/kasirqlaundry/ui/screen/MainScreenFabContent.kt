/*
 * Builds the floating action menu, which only appears on the dashboard. The class is a composable
 * no-argument function, so it can be passed anywhere such a lambda is expected. Its constructor
 * fixes the route, the role and the navigation inputs. Each call checks the route and the role,
 * builds one click callback per menu target, and passes them all to FabMenu. Every target except
 * the update screen goes through navigateWithPremiumCheck with the shared isLocked flag. Admin
 * gets every callback. Kasir gets null for settings, backup and update.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.ui.components.FabMenu

internal class MainScreenFabContent(
    private val currentRoute: String?,
    private val role: String,
    private val context: Context,
    private val navController: NavHostController,
    private val isLocked: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both checks are exact, case-sensitive string comparisons. For example, a role of "Admin"
        // matches neither, so the early return below fires and nothing is drawn.
        val isAdmin = role == "admin"
        val isKasir = role == "kasir"
        // The FAB menu is only shown on the dashboard for admin and kasir roles
        if (currentRoute != "dashboard" || (!isAdmin && !isKasir)) return

        // Each remember keeps the same lambda across recompositions while context and
        // navController are unchanged, so FabMenu receives the same callback instances each time.
        val onKategori = remember(context, navController) {
            { navigateWithPremiumCheck(context, navController, isLocked, "kategori") }
        }
        val onLayanan = remember(context, navController) {
            { navigateWithPremiumCheck(context, navController, isLocked, "layanan") }
        }
        val onHarga = remember(context, navController) {
            { navigateWithPremiumCheck(context, navController, isLocked, "harga") }
        }
        val onStok = remember(context, navController) {
            { navigateWithPremiumCheck(context, navController, isLocked, "pengaturan_stok") }
        }
        val onPelanggan = remember(context, navController) {
            { navigateWithPremiumCheck(context, navController, isLocked, "pelanggan") }
        }
        // The role is fixed when the object is built, so these conditional remember calls take the
        // same branch on every recomposition of an instance.
        val onPengaturan = if (isAdmin) {
            remember(context, navController) {
                { navigateWithPremiumCheck(context, navController, isLocked, "pengaturan") }
            }
        } else {
            null
        }
        val onBackupRestore = if (isAdmin) {
            remember(context, navController) {
                { navigateWithPremiumCheck(context, navController, isLocked, "backup_restore") }
            }
        } else {
            null
        }
        // This target calls navController.navigate directly instead of navigateWithPremiumCheck,
        // so it skips the premium lock check that the other entries go through.
        val onUpdateAplikasi = if (isAdmin) {
            remember(navController) { { navController.navigate("update_aplikasi") } }
        } else {
            null
        }

        FabMenu(
            onKategori = onKategori,
            onLayanan = onLayanan,
            onHarga = onHarga,
            onPengaturanStok = onStok,
            onPelanggan = onPelanggan,
            onPengaturan = onPengaturan,
            onBackupRestore = onBackupRestore,
            onUpdate = onUpdateAplikasi
        )
    }
}
