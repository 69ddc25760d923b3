/*
 * Renders the category route of a navigation graph: the class matches the content signature of a
 * composable destination, hides the screen behind PremiumGuard using the shared lock state, and
 * wires the screen's menu taps to other routes through navigateWithPremiumCheck.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.viewmodel.KategoriViewModel

@Suppress("FunctionName")
internal class KategoriRouteContent(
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
        // Reading isLocked.value here subscribes this content to the state, so a lock change
        // recomposes it and re-runs the guard.
        PremiumGuard(isLocked = isLocked.value) {
            // The view model is scoped to this back stack entry and kept across recompositions
            val vm = viewModel(viewModelStoreOwner = backStack) { KategoriViewModel(db.kategoriDao()) }
            // Back pops the stack without any lock check; the four other taps go to layanan,
            // harga, pelanggan and pengaturan.
            KategoriScreen(
                viewModel = vm,
                onBack = { navController.popBackStack() },
                onLayananAddOn = { navigateWithPremiumCheck(context, navController, isLocked, "layanan") },
                onKategoriHarga = { navigateWithPremiumCheck(context, navController, isLocked, "harga") },
                onPelanggan = { navigateWithPremiumCheck(context, navController, isLocked, "pelanggan") },
                onPengaturan = { navigateWithPremiumCheck(context, navController, isLocked, "pengaturan") }
            )
        }
    }
}
