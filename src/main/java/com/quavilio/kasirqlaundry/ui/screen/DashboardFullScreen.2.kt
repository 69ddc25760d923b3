package com.quavilio.kasirqlaundry.ui.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.quavilio.kasirqlaundry.ui.screen.kas.component.TutupShiftData
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.utils.ThermalPrintHelper
import com.quavilio.kasirqlaundry.utils.UserSession
import com.quavilio.kasirqlaundry.utils.thermal.ThermalTutupShift
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel

@Composable
fun DashboardFullScreen(
    dashboardViewModel: DashboardViewModel,
    kasViewModel: KasViewModel,
    navController: NavController,
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {},
    onAction1: () -> Unit = {},
    onAction2: (String) -> Unit = {},
    onAction3: () -> Unit = {},
    onAction4: () -> Unit = {},
    onAction5: () -> Unit = {},
    onAction6: () -> Unit = {},
    onAction7: () -> Unit = {},
    onAction8: () -> Unit = {},
    onLogout: () -> Unit = {}
) {
    // The context is cast to Activity only to read intent extras. Any other context yields false.
    val context = LocalContext.current

    // Terima dari navigation / activity extras
    val forceShowKasDialog = (context as? Activity)?.intent
        ?.getBooleanExtra("force_show_kas_dialog", false) ?: false

    // The intent extra only seeds the first composition, because remember keeps the value
    // afterwards. The startup check can still set it to true later.
    var showKasAwalDialog   by remember { mutableStateOf(forceShowKasDialog) }
    var showLogoutShiftDialog by remember { mutableStateOf(false) }
    var kasAwalInput        by remember { mutableStateOf("") }
    var kasAwalError        by remember { mutableStateOf("") }
    // This input lives here rather than in the dialog, so what was typed survives recompositions
    // of the handler.
    var uangFisikInput      by remember { mutableStateOf("") }

    // collectAsState recomposes the screen on each emission, so the expected-cash figure is
    // recomputed whenever orders or daily totals change.
    val orders          by dashboardViewModel.orders.collectAsState()
    val omzetHariIni    by dashboardViewModel.pendapatanHariIni.collectAsState()
    val pengeluaranHari by dashboardViewModel.pengeluaranHariIni.collectAsState()

    // A null kasShiftInfo counts as 0 for kas awal and both pengeluaran totals below. Example: kas
    // awal 100,000 + omzet 500,000 - pengeluaran pendapatan 50,000 - pengeluaran kas 20,000 =
    // 530,000. Any negative result is clamped to 0.
    val kasShiftInfo    by kasViewModel.kasShiftInfo.collectAsState()

    // Falls back to an empty name when no session name is stored.
    val namaKasir = UserSession.getNama(context) ?: ""

    // Kas yang seharusnya ada: kas awal + pendapatan - pengeluaran, minimal 0
    val nominalKasHarusAda = ((kasShiftInfo?.kasAwal ?: 0L)
        + (omzetHariIni - (kasShiftInfo?.totalPengeluaranPendapatan ?: 0L))
        - (kasShiftInfo?.totalPengeluaranKas ?: 0L)).coerceAtLeast(0L)

    // Cek kas awal saat pertama dibuka
    LaunchedEffect(Unit) {
        // The same "pengaturan_kas" file is written by the confirm and logout callbacks. The keys
        // read here depend on those writes.
        val prefs = context.getSharedPreferences("pengaturan_kas", Context.MODE_PRIVATE)
        val lastKasShiftId = prefs.getLong("last_kas_shift_id", -1L)
        val lastShiftTime = prefs.getLong("last_shift_time", 0L)
        // True only if under 24 hours (24*60*60*1000 = 86,400,000 ms) have passed since the last
        // saved shift time. If no time was ever saved, the default 0 makes this false, so the kas
        // awal dialog opens.
        val hariIni = System.currentTimeMillis() - lastShiftTime < 24 * 60 * 60 * 1000

        // The saved shift is reloaded only when both the stored id is not 0 and the window is
        // still open. A missing id defaults to -1, so it passes the first check and the time
        // window decides.
        when {
            // Sudah ada kas awal hari ini → load & lanjut
            lastKasShiftId != 0L && hariIni -> {
                kasViewModel.loadKasAwalTersimpan(context)
            }
            // Reset baru atau tanggal berubah → tampilkan dialog
            else -> {
                showKasAwalDialog = true
            }
        }
    }

    // Dialog kas awal & tutup shift (dari DashboardDialogHandler) ──────────
    if (showKasAwalDialog || showLogoutShiftDialog) {
        // One handler hosts both dialogs, so it stays composed while either flag is set.
        DashboardDialogHandler(
            showKasAwalDialog   = showKasAwalDialog,
            kasAwalInput        = kasAwalInput,
            kasAwalError        = kasAwalError,
            onKasAwalInputChange  = { kasAwalInput = it; kasAwalError = "" },
            onKasAwalError        = { msg -> kasAwalError = msg },
            onKasAwalDismiss      = { /* tidak bisa ditutup tanpa isi */ },
            onKasAwalConfirm      = { input ->
                if (input.isBlank()) {
                    kasAwalError = "Kas awal wajib diisi"
                } else {
                    // toLongOrNull returns null for non-digit input and for values past Long
                    // range. Together with the > 0 check, this rejects "0", negatives and
                    // overflow, e.g. "50000" becomes 50000.
                    val nominal = input.toLongOrNull()
                    if (nominal != null && nominal > 0L) {
                        kasAwalError = ""
                        // Saving last_shift_time here restarts the 24-hour window checked at
                        // startup, so a relaunch within a day skips this dialog.
                        context.getSharedPreferences("pengaturan_kas", Context.MODE_PRIVATE)
                            .edit()
                            .putString("kas_awal", nominal.toString())
                            .putLong("last_kas_awal", nominal)
                            .putLong("last_shift_time", System.currentTimeMillis())
                            .apply()
                        kasViewModel.bukaShift(context, nominal, namaKasir = UserSession.getNama(context))
                        // The dialog closes only on a valid nominal. Its dismiss callback does
                        // nothing, so there is no other way out.
                        showKasAwalDialog = false
                    } else {
                        kasAwalError = "Nominal kas awal tidak valid"
                    }
                }
            },
            showTutupShiftDialog        = showLogoutShiftDialog,
            kasShift                    = kasShiftInfo,
            uangFisikUser               = uangFisikInput,
            onUangFisikChange           = { uangFisikInput = it },
            nominalKasHarusAda          = nominalKasHarusAda,
            dataHariIni                 = orders,
            isLoading                   = false,
            onTutupShiftDismiss         = { showLogoutShiftDialog = false },
            onTutupShiftCetakSaja       = { data: TutupShiftData ->
                val kasAwal = kasShiftInfo?.kasAwal ?: 0L
                val pengeluaranPendapatan = kasShiftInfo?.totalPengeluaranPendapatan ?: 0L
                val harusAda = (omzetHariIni - pengeluaranPendapatan + kasAwal
                    - (kasShiftInfo?.totalPengeluaranKas ?: 0L)).coerceAtLeast(0L)
                val selisih = data.uangFisik - harusAda
                val teks = ThermalTutupShift.createText(
                    namaKasir, kasAwal, omzetHariIni, pengeluaranHari, harusAda, data.uangFisik, selisih,
                    data.totalCash, data.totalTransfer, data.totalQris
                )
                ThermalPrintHelper.printText(context, teks)
            },
            onTutupShiftLaporkanKeOwner = { data: TutupShiftData ->
                val kasAwal = kasShiftInfo?.kasAwal ?: 0L
                val pengeluaranPendapatan = kasShiftInfo?.totalPengeluaranPendapatan ?: 0L
                val harusAda = (omzetHariIni - pengeluaranPendapatan + kasAwal
                    - (kasShiftInfo?.totalPengeluaranKas ?: 0L)).coerceAtLeast(0L)
                val selisih = data.uangFisik - harusAda
                val noWaOwner = context.getSharedPreferences("pengaturan_struk", Context.MODE_PRIVATE)
                    .getString("no_wa_owner", "") ?: ""
                // Nomor lokal diawali 0 diubah ke kode negara 62
                val url = "https://wa.me/" + Regex("^0").replaceFirst(noWaOwner, "62") + "?text=" +
                    Uri.encode(
                        ThermalTutupShift.createText(
                            namaKasir, kasAwal, omzetHariIni, pengeluaranHari, harusAda, data.uangFisik, selisih,
                            data.totalCash, data.totalTransfer, data.totalQris
                        )
                    )
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            },
            onTutupShiftLogout          = { data: TutupShiftData ->
                val kasAwal = kasShiftInfo?.kasAwal ?: 0L
                val pengeluaranPendapatan = kasShiftInfo?.totalPengeluaranPendapatan ?: 0L
                val harusAda = (kasAwal + (omzetHariIni - pengeluaranPendapatan)
                    - (kasShiftInfo?.totalPengeluaranKas ?: 0L)).coerceAtLeast(0L)
                val selisih = data.uangFisik - harusAda
                if (kasShiftInfo != null) {
                    // The shift is closed only when kasShiftInfo exists. The prefs reset, logout
                    // and onLogout below run either way. Selisih is not clamped: uang fisik
                    // 520,000 against harus ada 530,000 gives -10,000.
                    kasViewModel.tutupShift(
                        context, data.uangFisik, selisih, data.totalCash, data.totalTransfer, data.totalQris
                    )
                }
                context.getSharedPreferences("pengaturan_kas", Context.MODE_PRIVATE)
                    .edit()
                    .putLong("last_shift_id", 0L)
                    .putString("kas_awal",            "0")
                    .putString("pendapatan_harian",   "0")
                    .putString("pengeluaran_harian",  "0")
                    .apply()
                UserSession.logout(context)
                showLogoutShiftDialog = false
                onLogout()
            }
        )
    }
}

/**
 * A 1.dp by 50.dp divider works as a vertical separator between items in a row.
 */
@Composable fun VerticalDividerCustom() {
    Divider(
        modifier  = Modifier.width(1.dp).height(50.dp),
        color     = Color.LightGray
    )
}

// ── Chart kosong dengan Lottie ───────────────────────────────────────────────

@Composable fun EmptyChartAnimation() {
    // The composition is null until the asset loads. Until then LottieAnimation draws nothing in
    // its 220.dp area.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("empty_laundry.json")
    )
    // Int.MAX_VALUE iterations keeps the animation looping for as long as the card is shown.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = Int.MAX_VALUE,
        isPlaying = true
    )

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(28.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.size(220.dp)
            )

            Spacer(Modifier.height(12.dp))

            Text(
                text = "Belum Ada Transaksi",
                color = Color(0xFF1A237E),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(6.dp))

            Text(
                text = "Grafik status laundry akan tampil setelah ada transaksi baru.",
                color = Color.Gray,
                fontSize = 13.sp
            )
        }
    }
}
