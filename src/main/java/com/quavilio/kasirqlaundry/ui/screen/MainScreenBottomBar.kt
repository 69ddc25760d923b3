package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * Bottom bar of MainScreen: Dashboard, Transaksi (semua_transaksi), Laporan and Premium, the
 * routes that no other control opens. Every item goes through navigateWithPremiumCheck; the bar
 * is hidden on the login screen.
 */
internal class MainScreenBottomBar(
    private val currentRoute: String?,
    private val context: Context,
    private val navController: NavHostController,
    private val isLocked: MutableState<Boolean>,
    private val isPremium: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (currentRoute == null || currentRoute == "login") return

        val items = listOf(
            Triple("dashboard", "Dashboard", Icons.Default.Home),
            Triple("semua_transaksi", "Transaksi", Icons.Default.Receipt),
            Triple("laporan", "Laporan", Icons.Default.Assessment),
            Triple("premium", if (isPremium) "Premium" else "Upgrade", Icons.Default.WorkspacePremium)
        )

        NavigationBar {
            items.forEach { (route, label, icon) ->
                NavigationBarItem(
                    selected = currentRoute == route,
                    onClick = {
                        if (currentRoute != route) {
                            navigateWithPremiumCheck(context, navController, isLocked, route)
                        }
                    },
                    icon = { Icon(icon, contentDescription = label) },
                    label = { Text(label) }
                )
            }
        }
    }
}
