/*
 * Renders the service route of a navigation graph behind PremiumGuard, creating a service view
 * model from the database's layananDao and wiring LayananScreen's menu taps to the category,
 * price, customer and settings routes through navigateWithPremiumCheck.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.viewmodel.LayananViewModel

@Suppress("FunctionName")
internal class LayananRouteContent(
    private val isLocked: MutableState<Boolean>,
    private val db: AppDatabase,
    private val navController: NavHostController,
    private val context: Context
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        // The guard reads the current lock value, so toggling isLocked recomposes this route.
        PremiumGuard(isLocked = isLocked.value) {
            // The view model is kept across recompositions of this content
            val vm = remember(db) { LayananViewModel(db.layananDao()) }
            LayananScreen(
                viewModel = vm,
                onBack = { navController.popBackStack() },
                onKategoriAddOn = { navigateWithPremiumCheck(context, navController, isLocked, "kategori") },
                onKategoriHarga = { navigateWithPremiumCheck(context, navController, isLocked, "harga") },
                onPelanggan = { navigateWithPremiumCheck(context, navController, isLocked, "pelanggan") },
                onPengaturan = { navigateWithPremiumCheck(context, navController, isLocked, "pengaturan") }
            )
        }
    }
}
