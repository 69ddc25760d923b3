/*
 * Draws one report-menu card for each grid index, and a click on the card navigates to that menu's
 * route.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class LaporanGridItemContent(
    private val items: List<LaporanMenu>,
    private val navController: NavController
) {
    @Composable fun LazyGridItemScope.Content(index: Int) {
        // An index outside items throws, so indices must come from this same list.
        val menu = items[index]
        LaporanCard(menu = menu, onClick = {
            navController.navigate(menu.route)
        })
    }
}
