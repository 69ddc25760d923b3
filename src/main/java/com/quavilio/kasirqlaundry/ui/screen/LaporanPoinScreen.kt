package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/** Laporan poin: sepuluh pelanggan dengan poin terbanyak; ketuk untuk histori poinnya. */
@Composable
fun LaporanPoinScreen(navController: NavController, laporanViewModel: LaporanViewModel) {
    val laporanPoin by laporanViewModel.laporanPoin.collectAsState()
    LazyColumn(Modifier.fillMaxSize().background(Color(0xFFF8FAFC))) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                LaporanPoinScreenBackButton(navController)()
                Text("Laporan Poin", fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
        }
        if (laporanPoin.isEmpty()) item { Text("Belum ada pelanggan", Modifier.padding(32.dp), color = Color.Gray) }
        items(laporanPoin) { pelanggan ->
            Row(Modifier.fillMaxWidth().clickable(onClick = PoinItemClick(navController, pelanggan)).padding(16.dp)) {
                Column(Modifier.weight(1f)) {
                    Text(pelanggan.nama, fontWeight = FontWeight.Bold)
                    Text(pelanggan.noHp, color = Color.Gray, fontSize = 12.sp)
                }
                Text("${pelanggan.poin} poin", fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** Histori poin satu pelanggan: poin didapat, ditukar, dan saldo setelah tiap order. */
@Composable
fun PoinPelangganScreen(navController: NavController, pelangganId: Int, laporanViewModel: LaporanViewModel) {
    val histori by remember(pelangganId) { laporanViewModel.getHistoriPoin(pelangganId) }.collectAsState(emptyList())
    LazyColumn(Modifier.fillMaxSize().background(Color(0xFFF8FAFC))) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                LaporanPoinScreenBackButton(navController)()
                Text("Histori Poin", fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
        }
        if (histori.isEmpty()) item { Text("Belum ada histori poin", Modifier.padding(32.dp), color = Color.Gray) }
        items(histori) { item ->
            Row(Modifier.fillMaxWidth().padding(16.dp)) {
                Column(Modifier.weight(1f)) {
                    Text("No ${item.nomorAntrian}", fontWeight = FontWeight.Bold)
                    Text(item.tanggal, color = Color.Gray, fontSize = 12.sp)
                    Text("+${item.poinDidapat} / -${item.redeemPoin}", fontSize = 12.sp)
                }
                Text("Sisa ${item.poinSaatIni}", fontWeight = FontWeight.Bold)
            }
        }
    }
}
