/*
 * Renders the laundry cashier's home dashboard and runs the cash-shift lifecycle around it.
 * DashboardFullScreen collects the active shift from KasViewModel, and the latest orders and the
 * shift's payments from DashboardViewModel. From these it derives payment totals per method and
 * order counts per status, which feed the header, stat cards, menu badges, order lists and a pie
 * chart. Shift state lives partly in the "pengaturan_kas" SharedPreferences. On entry, effects
 * load the shift, run the daily reset check and decide whether to ask for kas awal. The opening
 * dialog writes those preferences before calling bukaShift, and the closing dialog's callbacks
 * close, print or send the shift summary, then reset the preferences and log out.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.LocalLaundryService
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.material.icons.filled.TaskAlt
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.quavilio.kasirqlaundry.data.local.entity.PaymentEntity
import com.quavilio.kasirqlaundry.ui.components.MenuItem
import com.quavilio.kasirqlaundry.ui.components.StatItem
import com.quavilio.kasirqlaundry.ui.components.SummaryItem
import com.quavilio.kasirqlaundry.ui.screen.kas.component.DialogKasAwal
import com.quavilio.kasirqlaundry.ui.screen.kas.component.DialogTutupShift
import com.quavilio.kasirqlaundry.ui.screen.kas.component.TutupShiftData
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.util.toShortCurrency
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme
import com.quavilio.kasirqlaundry.utils.ThermalPrintHelper
import com.quavilio.kasirqlaundry.utils.UserSession
import com.quavilio.kasirqlaundry.utils.thermal.ThermalTutupShift
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.flow.flowOf

/**
 * The Order Baru menu item calls onTransaksi, while the Order Baru card calls onOrderBaruClick.
 * Tapping an order row opens DetailOrderDialog inside this screen instead of calling a callback.
 * navController is used directly only for the pengeluaran route.
 */
@Composable
fun DashboardFullScreen(
    viewModel: DashboardViewModel,
    kasViewModel: KasViewModel,
    navController: NavController,
    modifier: Modifier = Modifier,
    onTransaksi: () -> Unit,
    onOrderBaruClick: () -> Unit = {},
    onOrderSelected: (Int) -> Unit = {},
    onLihatSemua: () -> Unit = {},
    onProsesClick: () -> Unit = {},
    onSelesaiClick: () -> Unit = {},
    onDiambilClick: () -> Unit = {},
    onPendingClick: () -> Unit = {},
    onSuksesClick: () -> Unit = {},
    onLogout: () -> Unit = {}
) {

    val totalPendapatan by viewModel.totalPendapatan.collectAsState(0)
    // Null while no shift is open. It drives the payment flow, the three stat figures, the kas
    // awal dialog and the closing figures, so every value derived from it is recomputed on each
    // emission.
    val shiftAktif by kasViewModel.shiftAktif.collectAsState()
    val context = LocalContext.current

    // Terima dari navigation / activity extras
    val forceShowKasDialog = (context as? Activity)?.intent
        ?.getBooleanExtra("force_show_kas_dialog", false) ?: false

    // Starts from the hosting activity's intent extra; when the context is not an Activity the ?.
    // chain falls back to false. The effects below may later set it either way.
    var showKasDialog by remember { mutableStateOf(forceShowKasDialog) }
    // An empty string means no error; DialogKasAwal receives it as the message to show.
    var kasAwalError by remember { mutableStateOf("") }
    var showLogoutDialog by remember { mutableStateOf(false) }
    // Set only by the power button in the header; the closing dialog's own callbacks set it back
    // to false.
    var showDialogTutup by remember { mutableStateOf(false) }
    val namaUser = UserSession.getUsername(context)

    // Keyed on Unit, so it runs once when the screen enters composition, not on each
    // recomposition. It asks KasViewModel to load the open shift into shiftAktif.
    LaunchedEffect(Unit) {
        kasViewModel.getShiftAktif(context)
    }
    val temaColor = AppPreferences.getTemaColor(context)
    // Id of the order whose detail dialog is open; null means no dialog.
    var selectedOrder by remember { mutableStateOf<Int?>(null) }
    // The order list behind every filter and count below; each of them is remembered with this
    // list as its key.
    val orderTerbaru by viewModel.orderTerbaru.collectAsState()

    // ================= REALTIME DATA PER SHIFT =================
    val payments =
        (
                if (shiftAktif != null) viewModel.paymentShift(shiftAktif!!.id.toLong())
                else flowOf(emptyList<PaymentEntity>())
                ).collectAsState(emptyList()).value

    // payments comes from the current shift's payment flow, or from an empty flow when no shift is
    // open, so all four totals are 0 without a shift. This total counts every payment whatever its
    // method, widened to Long before adding. Cash 50,000 + QRIS 30,000 + Debit 20,000 gives
    // 100,000 here, but 50,000 cash, 0 transfer and 30,000 QRIS below.
    val totalPendapatanHarian =
        payments.sumOf { it.nominalPembayaran.toLong() }

    // Method names match case-insensitively, so "cash" and "CASH" are counted as well.
    val totalCash =
        payments
            .filter { it.metodePembayaran.equals("Cash", true) }
            .sumOf { it.nominalPembayaran.toLong() }

    val totalTransfer =
        payments
            .filter { it.metodePembayaran.equals("Transfer", true) }
            .sumOf { it.nominalPembayaran.toLong() }

    val totalQris =
        payments
            .filter { it.metodePembayaran.equals("QRIS", true) }
            .sumOf { it.nominalPembayaran.toLong() }

    // The shift-closing callbacks below read the active shift and its figures under these names.
    // A null kasShiftInfo counts as 0 for kas awal and both pengeluaran totals. The cash that
    // should be in the drawer counts cash payments only: kas awal 100,000 + cash 500,000 -
    // pengeluaran pendapatan 50,000 - pengeluaran kas 20,000 = 530,000. Any negative result is
    // clamped to 0.
    val kasShiftInfo    = shiftAktif
    // Only the printed and WhatsApp summaries use omzetHariIni and pengeluaranHari. Both are read
    // when those callbacks run, so they carry the latest shift figures.
    val omzetHariIni    = totalPendapatanHarian
    val pengeluaranHari = shiftAktif?.totalPengeluaran ?: 0L

    // A missing name becomes an empty string for the summary text; bukaShift further down gets
    // UserSession.getNama directly.
    val namaKasir = UserSession.getNama(context) ?: ""
    // Remembered, so the formatter is built once while the screen stays in composition. The
    // Indonesian locale gives Indonesian month abbreviations in a day, month, year, then 24-hour
    // time layout.
    val formatter = remember {
        SimpleDateFormat(
            "dd MMM yyyy • HH:mm",
            Locale("id", "ID")
        )
    }
    // Recomputed only when orderTerbaru changes. Status is trimmed and compared
    // case-insensitively, so " baru " counts; the totalBaru count further down compares without
    // trimming.
    val orderBaru = remember(orderTerbaru) {
        orderTerbaru.filter {
            it.status.trim().equals("Baru", true)
        }
    }

    // Pending means pay-on-pickup orders whose payment status is not Lunas. Both strings are
    // compared exactly, case included.
    val pembayaranPending = remember(orderTerbaru) {
        orderTerbaru.filter {
            it.metodePembayaran == "Bayar Saat Pengambilan"
                    &&
                    it.statusPembayaran != "Lunas"
        }
    }
    // Any order whose payment status is exactly Lunas, whatever its payment method.
    val transaksiSukses = remember(orderTerbaru) {
        orderTerbaru.filter {
            it.statusPembayaran == "Lunas"
        }
    }
    // These counts feed the menu badges. An order whose status is none of these strings is counted
    // in none of them.
    val totalProses = remember(orderTerbaru) { orderTerbaru.count { it.status.equals("Proses", true) } }
    val totalSelesai = remember(orderTerbaru) { orderTerbaru.count { it.status.equals("Selesai", true) } }
    val totalDiambil = remember(orderTerbaru) { orderTerbaru.count { it.status.equals("Diambil", true) } }

    // Runs once on entry; the rule that decides a daily reset is inside KasViewModel.
    LaunchedEffect(Unit) {
        kasViewModel.cekResetShiftHarian(context)
    }

    // Cek kas awal saat pertama dibuka
    LaunchedEffect(Unit) {
        // Same preferences that the kas awal dialog writes and that the close-shift callback
        // resets.
        val prefs = context.getSharedPreferences("pengaturan_kas", Context.MODE_PRIVATE)
        // Reads -1 when the key was never written.
        val lastKasShiftId = prefs.getLong("last_kas_shift_id", -1L)
        // Reads 0 when the key was never written.
        val lastShiftTime = prefs.getLong("last_shift_time", 0L)
        // 24 * 60 * 60 * 1000 is 86,400,000 ms and fits in an Int. A shift started 20 hours ago
        // gives true and 25 hours ago gives false. A missing start time of 0 makes the elapsed
        // time the whole epoch, so the result is false.
        val hariIni = System.currentTimeMillis() - lastShiftTime < 24 * 60 * 60 * 1000

        // The first branch needs both a stored id other than 0 and a start time under a day old.
        // The close-shift callback stores 0 as the id, so after a shift is closed this falls to
        // the dialog branch. An id that was never written reads -1 and does not block the first
        // branch.
        when {
            // Sudah ada kas awal hari ini → load & lanjut
            lastKasShiftId != 0L && hariIni -> {
                kasViewModel.getShiftAktif(context)
            }
            // Reset baru atau tanggal berubah → tampilkan dialog
            else -> {
                showKasDialog = true
            }
        }
    }

    // Ask for the opening cash whenever no shift is active
    LaunchedEffect(shiftAktif) {
        // Runs on entry and again whenever shiftAktif changes. The flag then simply follows the
        // shift: null shows the kas awal dialog and a loaded shift hides it.
        showKasDialog = shiftAktif == null
    }

    // Walk-through of the dialog input: blank input shows the required message. "150000" parses to
    // 150,000 and opens a shift. "0", "-5" and "150.000" fail either toLongOrNull or the > 0 check
    // and show the invalid message.
    if (showKasDialog) {
        DialogKasAwal(kasAwalError) { input ->
            if (input.isBlank()) {
                kasAwalError = "Kas awal wajib diisi"
            } else {
                val nominal = input.toLongOrNull()
                if (nominal != null && nominal > 0L) {
                    kasAwalError = ""
                    // The start time written here is what the 24-hour check reads on the next
                    // launch. apply() writes in the background, and bukaShift is requested right
                    // after it.
                    context.getSharedPreferences("pengaturan_kas", Context.MODE_PRIVATE)
                        .edit()
                        .putString("kas_awal", nominal.toString())
                        .putLong("last_kas_awal", nominal)
                        .putLong("last_shift_time", System.currentTimeMillis())
                        .apply()
                    kasViewModel.bukaShift(context, nominal, namaKasir = UserSession.getNama(context))
                    // Hides the dialog as soon as bukaShift is requested, without waiting for
                    // shiftAktif to update.
                    showKasDialog = false
                } else {
                    kasAwalError = "Nominal kas awal tidak valid"
                }
            }
        }
    }

    // Confirm refreshes the shift only when one is open, closes the dialog and hands control to
    // onLogout. Unlike the close-shift flow, it neither closes the shift nor clears the
    // preferences or the session.
    if (showLogoutDialog) {

        AlertDialog(
            onDismissRequest = {
                showLogoutDialog = false
            },
            // TOMBOL LOGOUT
            confirmButton = {
                TextButton(
                    onClick = {
                        // Refresh the active shift before leaving the session
                        if (shiftAktif != null) {
                            kasViewModel.getShiftAktif(context)
                        }
                        showLogoutDialog = false
                        onLogout()
                    }
                ) {
                    Text("Logout", color = Color.Red)
                }
            },
            // ================= TOMBOL BATAL LOGOUT =================
            dismissButton = {
                TextButton(
                    onClick = {
                        showLogoutDialog = false
                    }
                ) {
                    Text("Batal")
                }
            },

            title = {
                Text(
                    text = "Konfirmasi Logout",
                    fontWeight = FontWeight.Bold
                )
            },
            text = {
                Text(
                    text = "Apakah Anda yakin ingin keluar dari aplikasi?",
                    fontSize = 14.sp,
                )
            }
        )
    }

    // The whole dashboard scrolls as one column, with the light gray background showing between
    // the cards.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header is 130dp tall with only its bottom corners rounded; the stat card further
        // down is drawn 40dp higher so that it overlaps this header.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(130.dp)
                .background(
                    AppTheme.headerGradient(temaColor),
                    RoundedCornerShape(
                        bottomStart = 30.dp,
                        bottomEnd = 30.dp
                    )
                )
                .padding(20.dp)
        ) {

            // The hour is captured once while the header stays in composition, so the greeting
            // does not change if the screen stays open past a boundary.
            val hour = remember {
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            }

            // Hour ranges are 0–10 pagi, 11–14 siang, 15–17 sore and 18–23 malam. For example,
            // hour 16 falls in 15..17 and gives Selamat sore.
            val greeting = when (hour) {

                in 0..10 -> "Selamat pagi"

                in 11..14 -> "Selamat siang"

                in 15..17 -> "Selamat sore"

                else -> "Selamat malam"
            }
            val namaToko = AppPreferences.getNamaToko(context)

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Column {

                    Text(
                        "$greeting, $namaUser",
                        color = Color.White
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        namaToko,
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Surface(
                    shape = CircleShape,
                    color = Color.White.copy(alpha = 0.18f)
                ) {
                    // The power button opens the shift-closing dialog, not the logout
                    // confirmation.
                    IconButton(
                        onClick = {
                            showDialogTutup = true
                        }
                    ) {
                        Icon(
                            Icons.Default.PowerSettingsNew,
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                }
            }
        }

        // ================= DIALOG TUTUP SHIFT =================
        if (showDialogTutup) {
            // ================= HITUNG PENGELUARAN SHIFT =================
            val totalPengeluaran =
                shiftAktif?.totalPengeluaran ?: 0L
            // The closing dialog gets the shift's stored Long value, not the text entered in
            // DialogKasAwal.
            val kasAwal =
                shiftAktif?.kasAwal ?: 0L
            // Passed in order: kas awal, shift revenue from all methods, total expenses, and the
            // cash, transfer and QRIS totals. Then come four callbacks: close the shift and log
            // out, print the summary, send it by WhatsApp, and cancel.
            DialogTutupShift(
                kasAwal,
                totalPendapatanHarian,
                totalPengeluaran,
                totalCash,
                totalTransfer,
                totalQris,

                { data: TutupShiftData ->
                    val kasAwal = kasShiftInfo?.kasAwal ?: 0L
                    val pengeluaranPendapatan = kasShiftInfo?.totalPengeluaranPendapatan ?: 0L
                    // Recomputed inside the callback from the current shift, so it uses the
                    // figures at the moment the button is pressed rather than when the dialog
                    // opened.
                    val harusAda = (kasAwal + (totalCash - pengeluaranPendapatan)
                        - (kasShiftInfo?.totalPengeluaranKas ?: 0L)).coerceAtLeast(0L)
                    // Negative means less cash was counted than expected. With harusAda 530,000
                    // and 525,000 counted, selisih is -5,000; counting 540,000 gives +10,000.
                    val selisih = data.uangFisik - harusAda
                    // Without an open shift nothing is closed in the view model, but the
                    // preference reset, session logout and onLogout below still run.
                    if (kasShiftInfo != null) {
                        // The method totals passed here come from the dialog's TutupShiftData, not
                        // from the totals computed at the top of this screen.
                        kasViewModel.tutupShift(
                            context, data.uangFisik, selisih, data.totalCash, data.totalTransfer, data.totalQris
                        )
                    }
                    // Storing 0 as the shift id makes the 24-hour check on the next launch take
                    // the dialog branch. kas_awal and the daily figures are stored as the text
                    // "0".
                    context.getSharedPreferences("pengaturan_kas", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("last_kas_shift_id", 0L)
                        .putString("kas_awal",            "0")
                        .putString("pendapatan_harian",   "0")
                        .putString("pengeluaran_harian",  "0")
                        .apply()
                    // The session is ended before the host is notified, so onLogout runs after
                    // UserSession.logout has been called.
                    UserSession.logout(context)
                    showDialogTutup = false
                    onLogout()
                },

                { data: TutupShiftData ->
                    val kasAwal = kasShiftInfo?.kasAwal ?: 0L
                    val pengeluaranPendapatan = kasShiftInfo?.totalPengeluaranPendapatan ?: 0L
                    // Gives the same result as the close-shift callback, with the terms in another
                    // order. The clamp at 0 applies to the whole sum.
                    val harusAda = (totalCash - pengeluaranPendapatan + kasAwal
                        - (kasShiftInfo?.totalPengeluaranKas ?: 0L)).coerceAtLeast(0L)
                    val selisih = data.uangFisik - harusAda
                    // The summary text combines the shift figures with what the dialog reports.
                    // The WhatsApp callback below builds the same text from the same arguments.
                    val teks = ThermalTutupShift.createText(
                        namaKasir, kasAwal, omzetHariIni, pengeluaranHari, harusAda, data.uangFisik, selisih,
                        data.totalCash, data.totalTransfer, data.totalQris
                    )
                    // Printing only; nothing is closed or reset, and the dialog stays open.
                    ThermalPrintHelper.printText(context, teks)
                },

                { data: TutupShiftData ->
                    val kasAwal = kasShiftInfo?.kasAwal ?: 0L
                    val pengeluaranPendapatan = kasShiftInfo?.totalPengeluaranPendapatan ?: 0L
                    val harusAda = (totalCash - pengeluaranPendapatan + kasAwal
                        - (kasShiftInfo?.totalPengeluaranKas ?: 0L)).coerceAtLeast(0L)
                    val selisih = data.uangFisik - harusAda
                    // The owner's number comes from the receipt settings. A missing key gives an
                    // empty string, which leaves the wa.me path empty.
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
                    // The regex replaces only a single leading 0: 08123 becomes 628123, while a
                    // number already starting with 62 or + stays as it is. Uri.encode
                    // percent-encodes the summary so spaces and line breaks survive in the query.
                    // The ACTION_VIEW intent opens whichever app handles the link.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                },

                {
                    // Cancel only hides the dialog; nothing is written or closed.
                    showDialogTutup = false
                }
            )
        }
        // offset moves only where the card is drawn, not its layout slot, so the content after it
        // is placed as if the card had not moved up.
        Column(
            modifier = Modifier
                .offset(y = (-40).dp)
                .padding(horizontal = 16.dp)
        )
        {
            Card(
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(10.dp)
            ) {

                // The Kas Awal figure is kas awal minus cash-funded expenses and is not clamped.
                // 100,000 - 20,000 shows 80,000, and expenses above kas awal show a negative
                // amount.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // ================= KAS AWAL =================

                    StatItem(
                        title = "Kas Awal",
                        value = (
                                (shiftAktif
                                    ?.kasAwal
                                    ?: 0L)
                                        -
                                        (shiftAktif
                                            ?.totalPengeluaranKas
                                            ?: 0L)
                                ).toShortCurrency(),
                        subtitle = "Shift aktif"
                    )


                    // The Pendapatan figure after this divider subtracts income-funded expenses
                    // from all shift payments and clamps at 0. 500,000 - 50,000 shows 450,000, and
                    // 30,000 - 50,000 shows 0.
                    VerticalDividerCustom()
                    // ================= PENDAPATAN =================
                    StatItem(
                        title = "Pendapatan",
                        value =
                            (
                                    totalPendapatanHarian
                                            -
                                            (shiftAktif
                                                ?.totalPengeluaranPendapatan
                                                ?: 0L)
                                    ).coerceAtLeast(0L)
                                .toShortCurrency(),
                        subtitle = "Semua transaksi"
                    )

                    VerticalDividerCustom()

                    // ================= PENGELUARAN =================
                    Box(
                        modifier = Modifier.clickable {

                            // Tapping anywhere on the Pengeluaran stat opens the expense screen by
                            // its route name.
                            navController.navigate("pengeluaran")
                        }
                    ) {
                        // Shows the shift's stored expense total as it is, with nothing
                        // subtracted.
                        StatItem(
                            title = "Pengeluaran",
                            value = ((shiftAktif?.totalPengeluaran ?: 0L)).toShortCurrency(),
                            subtitle = "Operasional"
                        )
                    }
                }
            }
        }

        // SpaceEvenly gives the four menu items equal gaps between and around them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // ================= ORDER BARU =================
            MenuItem(
                title = "Order Baru",
                icon = {
                    Icon(
                        Icons.Default.Add,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp)
                    )
                },
                onClick = {
                    onTransaksi()
                }
            )

            // ================= PROSES =================
            Box {

                // The Box lets the badge sit over the item's top-right corner; the badge appears
                // only when the count is above 0.
                MenuItem(
                    title = "Proses",
                    icon = {
                        Icon(
                            Icons.Default.LocalLaundryService,
                            contentDescription = null,
                            modifier = Modifier.size(28.dp)
                        )
                    },
                    onClick = {
                        onProsesClick()
                    }
                )
                // ✅ BADGE JUMLAH PROSES
                if (totalProses > 0) {
                    Badge(
                        modifier = Modifier.align(Alignment.TopEnd)
                    ) {
                        Text(totalProses.toString())
                    }
                }

            }

            // ================= SELESAI =================
            Box {

                MenuItem(
                    title = "Selesai",
                    icon = {
                        Icon(
                            Icons.Default.CheckCircle,
                            contentDescription = null,
                            modifier = Modifier.size(28.dp)
                        )
                    },
                    onClick = {
                        onSelesaiClick()
                    }
                )
                // ✅ BADGE JUMLAH SELESAI
                if (totalSelesai > 0) {
                    Badge(
                        modifier = Modifier.align(Alignment.TopEnd)
                    ) {
                        Text(totalSelesai.toString())
                    }
                }

            }

            // ================= DI AMBIL =================
            Box {
                // Unlike Proses and Selesai, the Diambil item has no count badge.
                MenuItem(
                    title = "Di Ambil",
                    icon = {
                        Icon(
                            Icons.Default.TaskAlt,
                            contentDescription = null,
                            modifier = Modifier.size(28.dp)
                        )
                    },
                    onClick = {
                        onDiambilClick()
                    }
                )

            }

        }

        Spacer(modifier = Modifier.height(16.dp))

        val totalOrderBaru by viewModel.totalOrderBaru.collectAsState()

        // ================= ORDER BARU TERBARU =================
        Card(
            onClick = { onOrderBaruClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            shape = RoundedCornerShape(22.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(6.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Order Baru",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    TextButton(onClick = { onLihatSemua() }) {
                        Text("Lihat Semua")
                    }
                }

                // Shows the current time when this part recomposes, not the time of any listed
                // order.
                Text(
                    text = formatter.format(Date()),
                    color = Color.Gray,
                    fontSize = 12.sp
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Each Baru order gets one row. The row's own clickable takes taps on it and
                // stores the order id, which opens DetailOrderDialog at the end of the column.
                // Taps elsewhere on the card go to onOrderBaruClick.
                orderBaru.forEach { order ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { selectedOrder = order.id }
                            .padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = "#${order.id}",
                            fontWeight = FontWeight.Medium
                        )
                        Text(
                            text = order.status,
                            color = Color.Gray,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        // ================= PENDING DAN SUKSES =================
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {

            // ================= PEMBAYARAN MENUNGGU =================
            Card(
                modifier = Modifier
                    .weight(1f)
                    .clickable { onPendingClick() },
                shape = RoundedCornerShape(22.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(6.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // ICON BOX
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .background(
                                    Color(0xFFFFF3E0),
                                    RoundedCornerShape(16.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                Icons.Default.Payments,
                                null,
                                tint = Color(0xFFE65100)
                            )
                        }

                        // JUMLAH
                        Surface(
                            shape = RoundedCornerShape(50),
                            color = Color(0xFFE65100)
                        ) {
                            // Number of pay-on-pickup orders not yet Lunas, from
                            // pembayaranPending.
                            Text(
                                text = pembayaranPending.size.toString(),
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(14.dp))

                    Text(
                        text = "Pending",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = "Belum lunas",
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }
            }

            // SUKSES
            Card(
                modifier = Modifier
                    .weight(1f)
                    .clickable { onSuksesClick() },
                shape = RoundedCornerShape(22.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(6.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // ICON BOX
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .background(
                                    Color(0xFFE8F5E9),
                                    RoundedCornerShape(16.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                Icons.Default.CheckCircle,
                                contentDescription = null,
                                tint = Color(0xFF2E7D32)
                            )
                        }

                        // JUMLAH
                        Surface(
                            shape = RoundedCornerShape(50),
                            color = Color(0xFF2E7D32)
                        ) {
                            // Number of orders whose payment status is Lunas, from
                            // transaksiSukses.
                            Text(
                                text = transaksiSukses.size.toString(),
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(14.dp))

                    Text(
                        text = "Sukses",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = "Transaksi lunas",
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }
            }

        }

        // These counts match the badge counts above under new names. totalBaru compares status
        // without trimming, unlike orderBaru.
        val totalBaru = remember(orderTerbaru) { orderTerbaru.count { it.status.equals("Baru", true) } }

        val totalProsesRealtime = remember(orderTerbaru) { orderTerbaru.count { it.status.equals("Proses", true) } }

        val totalSelesaiRealtime = remember(orderTerbaru) { orderTerbaru.count { it.status.equals("Selesai", true) } }

        val totalDiambilRealtime = remember(orderTerbaru) { orderTerbaru.count { it.status.equals("Diambil", true) } }

        // ================= RINGKASAN ORDER =================
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(6.dp)
        ) {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        "Ringkasan Order",
                        fontWeight = FontWeight.Bold
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    SummaryItem("Baru", totalBaru.toString())
                    SummaryItem("Proses", totalProsesRealtime.toString())
                    SummaryItem("Selesai", totalSelesaiRealtime.toString())
                    SummaryItem("Diambil", totalDiambilRealtime.toString())
                }
            }
        }

        // Only these four statuses enter the total, so an order with any other status is left out
        // of the chart and its percentages. Because the chart sits behind totalSemua > 0, the
        // divisions by totalSemua further down never divide by zero.
        val totalSemua =
            totalBaru +
                    totalProsesRealtime +
                    totalSelesaiRealtime +
                    totalDiambilRealtime

        if (totalSemua > 0) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                shape = RoundedCornerShape(28.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color.White
                ),
                elevation = CardDefaults.cardElevation(6.dp)
            ) {

                Column(
                    modifier = Modifier
                        .padding(18.dp)
                ) {

                    // ================= HEADER =================
                    Text(
                        text = "Status Order Laundry",
                        color = Color(0xFF1A237E),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = "Realtime Analytics",
                        color = Color.Gray,
                        fontSize = 13.sp
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                    // ================= STATUS DATA =================
                    val chartData = listOf(
                        ChartData("Baru", totalBaru, Color(0xFF90CAF9)),
                        ChartData("Proses", totalProsesRealtime, Color(0xFFFFE082)),
                        ChartData("Selesai", totalSelesaiRealtime, Color(0xFFA5D6A7)),
                        ChartData("Diambil", totalDiambilRealtime, Color(0xFFD1C4E9))
                    )

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // ================= PIE CHART =================
                        Box(
                            contentAlignment = Alignment.Center
                        ) {

                            // The canvas is 300dp with 24dp padding and square. Slices use a box
                            // inset by 11% and 78% of the side wide, so they stay centered with
                            // room around them for the lines and labels.
                            Canvas(
                                modifier = Modifier
                                    .size(300.dp)
                                    .padding(24.dp)
                                    .aspectRatio(1f)
                            ) {

                                // Compose measures arc angles clockwise from 3 o'clock, so -90
                                // starts the first slice at 12 o'clock.
                                var startAngle = -90f

                                chartData.forEach { data ->

                                    if (data.value <= 0) return@forEach

                                    // Each slice's share of 360°: counts 2, 1, 1, 0 give Baru
                                    // 180°, Proses 90° and Selesai 90°, and the check above skips
                                    // Diambil. Both arcs are drawn 2° short, leaving a gap before
                                    // the next slice. The white stroke over the same arc outlines
                                    // the slice.
                                    val sweep =
                                        data.value.toFloat() / totalSemua * 360f

                                    // ================= DRAW PIE =================
                                    drawArc(
                                        color = data.color,

                                        startAngle = startAngle,

                                        sweepAngle = sweep - 2f,

                                        useCenter = true,

                                        topLeft = Offset(
                                            size.width * 0.11f,
                                            size.height * 0.11f
                                        ),

                                        size = Size(
                                            size.width * 0.78f,
                                            size.height * 0.78f
                                        )
                                    )

                                    // ================= GARIS PEMISAH =================
                                    drawArc(
                                        color = Color.White,

                                        startAngle = startAngle,

                                        sweepAngle = sweep - 2f,

                                        useCenter = true,

                                        topLeft = Offset(
                                            size.width * 0.11f,
                                            size.height * 0.11f
                                        ),

                                        size = Size(
                                            size.width * 0.78f,
                                            size.height * 0.78f
                                        ),

                                        style = Stroke(width = 6f)
                                    )

                                    // ================= GARIS KELUAR =================
                                    val angle =
                                        Math.toRadians(
                                            (startAngle + sweep / 2).toDouble()
                                        )

                                    // angle is the middle of the slice in radians; for a 180° Baru
                                    // slice starting at -90 it is 0, pointing right. The leader
                                    // line starts at width/2.8, about 0.357 of the side, slightly
                                    // inside the slice radius of 0.39.
                                    val lineStartX =
                                        center.x +
                                                cos(angle).toFloat() *
                                                (size.width / 2.8f)

                                    val lineStartY =
                                        center.y +
                                                sin(angle).toFloat() *
                                                (size.height / 2.8f)

                                    // The line ends at half the width from the center, on the
                                    // canvas edge in that direction.
                                    val lineEndX =
                                        center.x +
                                                cos(angle).toFloat() *
                                                (size.width / 2f)

                                    val lineEndY =
                                        center.y +
                                                sin(angle).toFloat() *
                                                (size.height / 2f)

                                    drawLine(
                                        color = data.color,
                                        start = Offset(lineStartX, lineStartY),
                                        end = Offset(lineEndX, lineEndY),
                                        strokeWidth = 3f
                                    )

                                    // A small dot marks the outer end of each leader line in the
                                    // slice's color.
                                    drawCircle(
                                        color = data.color,
                                        radius = 6f,
                                        center = Offset(lineEndX, lineEndY)
                                    )

                                    // ================= LABEL =================
                                    val labelRadius =
                                        size.minDimension / 1.85f

                                    // Labels sit at minDimension/1.85, about 0.54 of the side,
                                    // just beyond the line end at 0.5.
                                    var textX =
                                        center.x +
                                                cos(angle).toFloat() *
                                                labelRadius

                                    val textY =
                                        center.y +
                                                sin(angle).toFloat() *
                                                labelRadius

                                    // Fixed pixel offsets per label; negative values move the text
                                    // up because y grows downward.
                                    val labelYOffset = when (data.label) {

                                        "Baru" -> -18f   // GESER KE ATAS

                                        "Selesai" -> -10f

                                        "Proses" -> 18f  // GESER KE BAWAH

                                        else -> 20f
                                    }

                                    // Pushes the label 28px further from the center horizontally:
                                    // slices on the right (cos > 0) move right, and the others
                                    // move left.
                                    textX += if (cos(angle) > 0)
                                        28f
                                    else
                                        -28f

                                    // ================= TEXT STYLE =================
                                    val paint = android.graphics.Paint().apply {

                                        // CENTER places the middle of the text on textX.
                                        textAlign =
                                            android.graphics.Paint.Align.CENTER

                                        textSize = 18f

                                        this.color =
                                            android.graphics.Color.DKGRAY

                                        isFakeBoldText = true

                                        isAntiAlias = true
                                    }

                                    // The text goes through the underlying Android canvas with
                                    // that Paint. Sizes and offsets here are raw pixels, not dp or
                                    // sp, so they look smaller on denser screens.
                                    drawContext.canvas
                                        .nativeCanvas
                                        .drawText(
                                            "${data.label} ${data.value}",
                                            textX,
                                            textY + labelYOffset,
                                            paint
                                        )

                                    // Advances by the full sweep, not sweep - 2, so each gap stays
                                    // after its own slice and the slices still add up to 360°.
                                    // After the loop, a white circle of minDimension/5 covers the
                                    // center and turns the pie into a donut.
                                    startAngle += sweep
                                }

                                // ================= DONUT HOLE =================
                                drawCircle(
                                    color = Color.White,
                                    radius = size.minDimension / 5f
                                )
                            }

                            // ================= TOTAL DI TENGAH =================
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The Box stacks this column over the canvas, centered on the
                                // white hole.
                                Icon(
                                    Icons.Default.LocalLaundryService,
                                    contentDescription = null,
                                    modifier = Modifier.size(34.dp),
                                    tint = Color(0xFF90CAF9)
                                )

                                Spacer(modifier = Modifier.height(4.dp))

                                Text(
                                    text = totalSemua.toString(),
                                    color = Color(0xFF1A237E),
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Bold
                                )

                                Text(
                                    text = "Order",
                                    color = Color.Gray,
                                    fontSize = 12.sp
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(24.dp))

                        // ================= LEGEND =================
                        Column(
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // Percent with one decimal: 1 of 4 orders shows "1 • 25.0%". format
                            // uses the default locale, so the decimal mark follows the device.
                            // Statuses with a count of 0 still get a legend row, unlike in the
                            // pie.
                            chartData.forEach { data ->
                                val persen = data.value.toFloat() / totalSemua * 100

                                Card(
                                    shape = RoundedCornerShape(18.dp),
                                    colors = CardDefaults.cardColors(
                                        containerColor = data.color.copy(alpha = 0.18f)
                                    )
                                ) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(14.dp),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            text = data.label,
                                            fontWeight = FontWeight.Bold
                                        )
                                        Text(
                                            text = "${data.value} • ${"%.1f".format(persen)}%",
                                            color = Color.Gray,
                                            fontSize = 12.sp
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // When no order has one of the four statuses, an animation card takes the chart's
            // place.
            EmptyChartAnimation()
        }
        Spacer(modifier = Modifier.height(90.dp))
        // ================= DETAIL ORDER =================
        selectedOrder?.let { orderId ->
            DetailOrderDialog(orderId, viewModel) {
                // Clearing the selection removes the detail dialog from composition.
                selectedOrder = null
            }
        }
    }
}

/**
 * A Divider given 1dp width and 50dp height, used as a vertical bar between the stat items.
 */
@Composable fun VerticalDividerCustom() {
    Divider(
        modifier  = Modifier.width(1.dp).height(50.dp),
        color     = Color.LightGray
    )
}

// ── Chart kosong dengan Lottie ───────────────────────────────────────────────

@Composable fun EmptyChartAnimation() {
    // Loads the animation from the app's assets. The composition stays null until loading
    // finishes, and the animation shows nothing until then.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("empty_laundry.json")
    )
    // Int.MAX_VALUE iterations keeps the animation looping for as long as it is shown.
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
            // Progress is passed as a lambda, so each frame's value is read when drawing.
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
