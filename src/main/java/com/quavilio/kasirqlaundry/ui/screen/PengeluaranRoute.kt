/*
 * Builds PengeluaranScreen behind PremiumGuard and creates its PengeluaranViewModel from the
 * database's pengeluaranDao through a repository. The view model is stored on the back stack
 * entry, so it lives as long as that destination and is shared by every composition of it. The
 * KasViewModel comes from outside and is passed through unchanged.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.repository.PengeluaranRepository
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.viewmodel.PengeluaranViewModel

class PengeluaranRoute(
    private val isLocked: MutableState<Boolean>,
    private val db: AppDatabase,
    private val navController: NavHostController,
    private val kasViewModel: KasViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        PremiumGuard(isLocked = isLocked.value) {
            // A repository is built on every composition of the guarded block, but only the first
            // one reaches a view model; later lookups return the stored instance and skip the
            // factory.
            val repo = PengeluaranRepository(db.pengeluaranDao())
            val vm = ViewModelProvider(
                backStackEntry,
                viewModelFactory { initializer { PengeluaranViewModel(repo) } }
            )[PengeluaranViewModel::class.java]
            PengeluaranScreen(navController, vm, kasViewModel)
        }
    }
}
