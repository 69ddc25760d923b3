/*
 * Customer destination: passes the lock value to PremiumGuard and, as content, shows
 * PelangganScreen with a PelangganViewModel built directly from db.pelangganDao(). Back pops the
 * navigation stack. The kategori, layanan, harga and pengaturan menu callbacks each call
 * navigateWithPremiumCheck with the context, nav controller, lock state and their route name.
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
import com.quavilio.kasirqlaundry.viewmodel.PelangganViewModel

internal class GuardedPelangganRoute(private val isLocked: MutableState<Boolean>, private val db: AppDatabase, private val navController: NavHostController, private val context: Context) :
    @Composable (AnimatedContentScope,
NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The view model is remembered keyed on backStackEntry, so it survives recomposition for
        // this entry and is rebuilt for a new one. Since it is created with its constructor rather
        // than through a ViewModelStore, it lives only as long as this composition remembers it.
        PremiumGuard(
            isLocked = isLocked.value,
            content = {
                PelangganScreen(
                    viewModel = remember(backStackEntry) { PelangganViewModel(db.pelangganDao()) },
                    onBack = { navController.popBackStack() },
                    onKategoriMenuClick = { navigateWithPremiumCheck(context, navController, isLocked,"kategori") },
                    onLayananMenuClick = { navigateWithPremiumCheck(context, navController, isLocked,"layanan") },
                    onHargaMenuClick = { navigateWithPremiumCheck(context, navController, isLocked,"harga") },
                    onPengaturanMenuClick = { navigateWithPremiumCheck(context, navController, isLocked,"pengaturan") }
                )
            }
        )
    }
}
