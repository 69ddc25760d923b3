/*
 * Shows the price screen as a composable object: it builds a view model from five DAOs of one
 * database, renders HargaScreen, and sends every menu tap except back through
 * navigateWithPremiumCheck.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.viewmodel.HargaViewModel

@Suppress("FunctionName")
internal class HargaScreenContent(
    private val db: AppDatabase,
    private val navController: NavHostController,
    private val context: Context,
    private val isLocked: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The view model is kept across recompositions of this content
        val vm = remember(db) {
            // Keyed on db, so a different database instance yields a fresh view model.
            HargaViewModel(
                db.kategoriDao(), db.layananDao(),
                db.hargaKategoriDao(), db.hargaLayananDao(), db.hargaSatuanDao()
            )
        }
        // Back only pops the stack; the other four taps each name a route and share one isLocked
        // state for the premium check.
        HargaScreen(
            viewModel = vm,
            onBack = { navController.popBackStack() },
            onKategoriClick = { navigateWithPremiumCheck(context, navController, isLocked, "kategori") },
            onLayananClick = { navigateWithPremiumCheck(context, navController, isLocked, "layanan") },
            onPelangganClick = { navigateWithPremiumCheck(context, navController, isLocked, "pelanggan") },
            onPengaturanClick = { navigateWithPremiumCheck(context, navController, isLocked, "pengaturan") }
        )
    }
}
