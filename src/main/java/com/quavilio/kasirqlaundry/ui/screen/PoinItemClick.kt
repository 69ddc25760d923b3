/*
 * Click handler that navigates to the poin_pelanggan route, using the held PelangganEntity's id as
 * the path segment.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity

internal class PoinItemClick(private val navController: NavController, private val item: PelangganEntity) : () -> Unit {
    override fun invoke() {
        navController.navigate("poin_pelanggan/${item.id}")
    }
}
