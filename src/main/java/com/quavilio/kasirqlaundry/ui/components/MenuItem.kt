package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Dashboard menu tile: the icon in a tinted rounded square with the title below. The whole tile,
 * label included, is clickable. The icon takes its colour from the square's content colour.
 */
@Composable
fun MenuItem(title: String, icon: @Composable () -> Unit, onClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,

        horizontalAlignment = Alignment.CenterHorizontally,

        modifier = Modifier
            .clickable { onClick() }
            .padding(8.dp)
    ) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = Color(0xFFFDEAEA),
            contentColor = Color(0xFF8B0000),
            modifier = Modifier.size(56.dp)
        ) {
            Box(contentAlignment = Alignment.Center) { icon() }
        }
        Spacer(Modifier.height(6.dp))
        Text(title, fontSize = 12.sp)
    }
}
