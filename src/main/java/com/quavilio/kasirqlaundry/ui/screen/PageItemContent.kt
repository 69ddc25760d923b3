/*
 * Lazy-list item content that puts the page controls inside a white card with rounded corners,
 * with 10 dp of space above it and 90 dp below. The page count and the shared current-page state
 * go straight to PageNavigation, which reads and changes that state.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class PageItemContent(private val totalPage: Int, private val currentPage: MutableState<Int>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(Modifier.height(10.dp))
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(22.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            // PageNavigation is a ColumnScope extension, and the Card's content lambda supplies
            // that scope.
            PageNavigation(totalPage, currentPage)
        }
        // ======= spacer bawah =======
        Spacer(Modifier.height(90.dp))
    }
}
