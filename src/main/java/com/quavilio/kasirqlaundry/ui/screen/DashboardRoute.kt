/*
 * Builds the dashboard destination: PremiumGuard receives the current isLocked value and, as
 * content, DashboardFullScreen. Every navigation callback except logout calls
 * navigateWithPremiumCheck with the context, nav controller, lock state and a route name.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel

// DASHBOARD FULL SCREEN
@Composable
fun AnimatedContentScope.DashboardRoute(
    backStackEntry: NavBackStackEntry,
    isLocked: MutableState<Boolean>,
    viewModel: DashboardViewModel,
    kasViewModel: KasViewModel,
    navController: NavHostController,
    context: Context
) {
    // Reading isLocked.value inside this composable makes a change to the flag recompose the
    // guard.
    PremiumGuard(isLocked.value) {
        // onOrderBaruClick and onLihatSemua both lead to "order_baru". Logout alone navigates
        // directly to "login", with popUpTo(0) and launchSingleTop so that a login entry already
        // on top is reused instead of duplicated.
        DashboardFullScreen(viewModel = viewModel, kasViewModel = kasViewModel, navController = navController, onTransaksi = { navigateWithPremiumCheck(context, navController, isLocked, "transaksi") }, onOrderBaruClick = { navigateWithPremiumCheck(context, navController, isLocked, "order_baru") }, onLihatSemua = { navigateWithPremiumCheck(context, navController, isLocked, "order_baru") }, onProsesClick = { navigateWithPremiumCheck(context, navController, isLocked, "proses") }, onSelesaiClick = { navigateWithPremiumCheck(context, navController, isLocked, "selesai") }, onDiambilClick = { navigateWithPremiumCheck(context, navController, isLocked, "ambil") }, onPendingClick = { navigateWithPremiumCheck(context, navController, isLocked, "pembayaran_pending") }, onSuksesClick = { navigateWithPremiumCheck(context, navController, isLocked, "transaksi_lunas") }, onLogout = { navController.navigate("login") { popUpTo(0); launchSingleTop = true } })
    }
}
