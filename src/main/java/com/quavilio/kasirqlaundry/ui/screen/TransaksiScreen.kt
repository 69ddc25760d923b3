package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.data.local.DatabaseProvider
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderItemEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import com.quavilio.kasirqlaundry.data.model.ItemSatuan
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme
import com.quavilio.kasirqlaundry.utils.ThermalPrintHelper
import com.quavilio.kasirqlaundry.utils.UserSession
import com.quavilio.kasirqlaundry.viewmodel.PelangganViewModel
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import android.graphics.Color as AndroidColor

/**
 * Thousand separators are stripped before parsing, so "15.000" and "15,000" both give 15000. Every
 * other non-digit is dropped too, a minus sign included, so the result is never negative. Blank
 * input, or a value beyond the Int range, gives 0.
 */
fun safeInt(value: String): Int {
    return value
        .replace(".", "")
        .replace(",", "")
        .filter {
            it.isDigit()
        }
        .toIntOrNull()
        ?: 0
}

/**
 * A comma is read as the decimal mark, so "1,5" gives 1.5. A dot is also kept as a decimal mark,
 * so "1.000" gives 1.0. Text with two dots fails to parse and gives 0.0.
 */
fun safeDouble(value: String): Double {
    return value
        .replace(",", ".")
        .filter {
            it.isDigit() || it == '.'
        }
        .toDoubleOrNull()
        ?: 0.0
}

/**
 * This is the screen for entering a laundry transaction. A null orderId means a new order. A
 * non-null orderId puts the screen in edit mode, where the bill and status rules below differ.
 */
@Composable
fun TransaksiScreen(
    navController: NavController,

    viewModel: TransaksiViewModel,

    kasViewModel: KasViewModel,

    orderId: Int? = null,

    onBack: () -> Unit
) {

    val pelangganList by
    viewModel.pelangganList
        .collectAsState(initial = emptyList())

    val kategoriList =
    viewModel.kategoriList
        .collectAsState(initial = emptyList())

    val layananList =
    viewModel.layananList
        .collectAsState(initial = emptyList())

    val orderList by
    viewModel.orderList
        .collectAsState(initial = emptyList())

    val hargaKategoriList by
    viewModel.hargaKategoriList
        .collectAsState(initial = emptyList())

    val hargaSatuanList =
    viewModel.hargaSatuanList
        .collectAsState(initial = emptyList())

    val hargaLayananList =
    viewModel.hargaLayananList
        .collectAsState(initial = emptyList())

    val selectedPelangganState = remember {
        mutableStateOf<PelangganEntity?>(null)
    }
    var selectedPelanggan by selectedPelangganState
    val searchQueryState = remember { mutableStateOf("") }
    var searchQuery by searchQueryState

    var catatan by remember { mutableStateOf("") }

    val format =
        remember {

            SimpleDateFormat(

                "dd/MM/yyyy HH:mm",

                Locale.getDefault()
            )
        }

    val tanggalMasuk =
        remember {

            format.format(

                Calendar.getInstance().time
            )
        }

    val estimasiState = remember {

        mutableStateOf("")
    }
    var estimasi by estimasiState

    var statusPembayaran by remember { mutableStateOf("Lunas") }

    val metodePembayaranState = remember { mutableStateOf("Cash") }
    var metodePembayaran by metodePembayaranState

    val diskonInputState = remember { mutableStateOf("") }
    var diskonInput by diskonInputState

    val pajakInputState = remember { mutableStateOf("") }
    var pajakInput by pajakInputState

    val serviceInputState = remember { mutableStateOf("") }
    var serviceInput by serviceInputState

    val nominalBayarState = remember { mutableStateOf("") }
    var nominalBayar by nominalBayarState

    // The number is the last three digits of the clock in ms, so it runs from and
    // can repeat. remember keeps one value for the life of this screen.
    val noAntrianState = remember { mutableStateOf("A-${System.currentTimeMillis().toString().takeLast(3)}") }
    var noAntrian by noAntrianState

    val isEditMode = orderId != null

    var isPendingOrder by remember {
        mutableStateOf(false)
    }

    val poinSudahDiberikanState = remember {
        mutableStateOf(false)
    }
    var poinSudahDiberikan by poinSudahDiberikanState

    // This is the bill for edits that are not a settlement of a pending order. It is set from
    // totalTagihan when such an edit is saved.
    val totalSebelumnyaState = remember {

        mutableIntStateOf(0)
    }
    var totalSebelumnya by totalSebelumnyaState

    var pilihanPoin by remember {

        mutableIntStateOf(0)
    }

    var ppn by remember {

        mutableIntStateOf(0)
    }

    val namaPelangganState = remember { mutableStateOf("") }
    var namaPelanggan by namaPelangganState

    var errorMessage by remember {
        mutableStateOf("")
    }

    var showPrintDialog by remember {
        mutableStateOf(false)
    }

    var showDialogError by remember {
        mutableStateOf(false)
    }

    val currentOrderState = remember {
        mutableStateOf<OrderEntity?>(null)
    }
    var currentOrder by currentOrderState

    val itemListState = remember {
        mutableStateOf(
            listOf(ItemSatuan())
        )
    }
    var itemList by itemListState

    // This is keyed on the itemList reference, so the sum is recomputed only when a new list is
    // assigned. Edits must replace itemList rather than change the MutableList in place.
    // Fractional qty is kept until the final toInt, e.g. 2.5 kg x 7000 = 17500.
    val totalHargaState = remember(itemList) {
        derivedStateOf {
            itemList.sumOf {

                safeDouble(it.qty) *
                        it.harga
            }.toInt()
        }
    }
    val totalHarga by totalHargaState

    val totalQty by remember(itemList) {
        derivedStateOf {
            itemList.sumOf {
                safeDouble(it.qty)
            }
        }
    }

    val hargaTotal = totalHarga

    val diskon = safeInt(diskonInput)

    val subtotal = hargaTotal - diskon

    // The rate is parsed with safeInt, so a fractional rate loses its separator: "2.5" becomes 25
    // percent.
    val pajakPersen = safeInt(pajakInput)

    // This uses integer arithmetic truncated toward zero: 11% of 17501 is 192511 / 100 = 1925. It
    // is taken after the discount. A discount larger than hargaTotal makes both subtotal and pajak
    // negative; only total is floored at zero.
    val pajak = subtotal * pajakPersen / 100

    val service = safeInt(serviceInput)

    val pakaiRedeemState = remember {
        mutableStateOf(false)
    }
    var pakaiRedeem by pakaiRedeemState

    var showPelangganDialog by remember {
        mutableStateOf(false)
    }
    var showItemDialog by remember {
        mutableStateOf(false)
    }
    var showStatusDialog by remember {
        mutableStateOf(false)
    }

    // This is a case-insensitive substring match on nama; a blank query shows every customer.
    val filteredPelanggan =
        if (searchQuery.isBlank()) {
            pelangganList
        } else {
            pelangganList.filter {
                it.nama.contains(searchQuery, ignoreCase = true)
            }
        }

    val context = LocalContext.current

    val database = DatabaseProvider
        .getDatabase(context)

    val dao = database
        .paymentDao()

    val pelangganViewModel =
        remember {

            PelangganViewModel(
                database.pelangganDao()
            )
        }

    val pelangganDao =
        database
            .pelangganDao()

    BackHandler {

        onBack()
    }

    val coroutineScope = rememberCoroutineScope()

    val preferences =
        remember {
            context.getSharedPreferences(
                "pengaturan_poin",
                Context.MODE_PRIVATE
            )
        }

    // Preference values are read on every recomposition, so changes made elsewhere show up the
    // next time this screen recomposes.
    val poinAktif =
        preferences.getBoolean(
            "aktifkan_poin",
            true
        )

    val minimalBelanja =
        preferences.getInt(
            "minimal_belanja",
            10000
        )

    val poinDidapat =
        preferences.getInt(
            "poin_didapat",
            1
        )

    val minimalRedeem =
        preferences.getInt(
            "minimal_redeem",
            50
        )

    val nilaiRedeem =
        preferences.getInt(
            "nilai_redeem",
            5000
        )

    // Points earned: none while payment is deferred to pickup for a new order
    val poinDiperolehState = remember(
        totalHarga,
        poinAktif,
        minimalBelanja,
        poinDidapat,
        isEditMode,
        orderId,
        metodePembayaran
    ) {
        derivedStateOf {

            val bayarSaatAmbil =
                metodePembayaran == "Bayar Saat Pengambilan" &&
                        orderId == null

            if (bayarSaatAmbil) {

                0

            } else if (!poinAktif || totalHarga < minimalBelanja) {

                0

            } else {

                // One block of poinDidapat is given per full minimalBelanja, and the remainder is
                // dropped: 25000 / 10000 * 1 = 2 points. minimal_belanja must be above zero,
                // because a stored 0 passes the guard above and divides by zero here.
                totalHarga / minimalBelanja * poinDidapat
            }
        }
    }
    val poinDiperoleh by poinDiperolehState

    val poinPakai =

        selectedPelanggan
            ?.poin
            ?: 0

    val redeemOn =

        poinAktif &&

                poinPakai >=
                minimalRedeem

    // A redeem always deducts exactly minimalRedeem points, never the whole balance. It deducts
    // nothing when the balance is below minimalRedeem.
    val redeemNominal =

        if (
            pakaiRedeem &&
            redeemOn
        ) {

            minimalRedeem

        } else {

            0
        }

    // This is the rupiah value of the redeem. It depends only on pakaiRedeem, while the points
    // deducted (redeemNominal) also require redeemOn.
    val redeemRp =

        if (
            pakaiRedeem
        ) {

            nilaiRedeem

        } else {

            0
        }

    // Example: subtotal 17500 + pajak 1750 + service 2000 - redeem 5000 = 16250. The result is
    // floored at 0, so a large discount or redeem never gives a negative total.
    val total =
        (

                subtotal +

                        pajak +

                        service -

                        redeemRp

                ).coerceAtLeast(0)

    LaunchedEffect(
        totalHarga,
        diskonInput,
        pajakInput,
        serviceInput,
        total
    ) {
    }

    val bayar = safeInt(nominalBayar)

    val isPelunasan =
        isPendingOrder && orderId != null

    // New orders, and settlements of a pending order, bill the live total. Any other edit bills
    // totalSebelumnya, which stays 0 until a save on this screen sets it.
    val totalTagihan =
        if (isPelunasan || !isEditMode) {
            total
        } else {
            totalSebelumnya
        }

    // Change is measured against total, not totalTagihan, and is floored at 0. Paying 20000 on a
    // total of 16250 gives 3750.
    val kembalian =
        (bayar - total).coerceAtLeast(0)

    // The status is "Belum Bayar" only for a new order paid at pickup; every edit counts as paid.
    val statusBayar =

        if (

            isEditMode ||
            metodePembayaran != "Bayar Saat Pengambilan" ||
            orderId != null

        ) {

            "Lunas"

        } else {

            "Belum Bayar"
        }

    val statusLabel =
        when {

            isEditMode -> "LUNAS"

            isPelunasan && bayar >= total -> "LUNAS"

            else -> statusBayar.uppercase()
        }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {

        Text("Status Pembayaran")

        Text(
            statusLabel,
            color =
                if (statusLabel == "LUNAS") {
                    Color(0xFF0F9D58)
                } else {
                    Color(0xFFD32F2F)
                },
            fontWeight = FontWeight.Bold
        )
    }

    // This is PENDING_PENGAMBILAN only when statusBayar is not "Lunas", which by the rule above
    // means a new pay-at-pickup order. Only the print dialog title reads it.
    val modeStruk =
        if (
            metodePembayaran == "Bayar Saat Pengambilan" &&
            statusBayar != "Lunas"
        ) {
            "PENDING_PENGAMBILAN"
        } else {
            "LUNAS_NORMAL"
        }

    var showDialogSuccess by remember {
        mutableStateOf(false)
    }

    val showDiskonDialogState = remember {
        mutableStateOf(false)
    }
    var showDiskonDialog by showDiskonDialogState

    val showPajakDialogState = remember {
        mutableStateOf(false)
    }
    var showPajakDialog by showPajakDialogState

    val showServiceDialogState = remember {
        mutableStateOf(false)
    }
    var showServiceDialog by showServiceDialogState

    var showBayarDialog by remember {
        mutableStateOf(false)
    }

    val kasirNama = UserSession.getNama(
        context
    )

    val shiftAktif by kasViewModel.shiftAktif.collectAsState()

    LaunchedEffect(Unit) {
        kasViewModel.getShiftAktif(context)
    }

    var strukBitmap by remember {
        mutableStateOf<Bitmap?>(null)
    }

    val aplikasiPrefs =
        context.getSharedPreferences(
            "pengaturan_app",
            Context.MODE_PRIVATE
        )

    val estimasiRegular =
        aplikasiPrefs.getInt("estimasi_regular", 24)

    val estimasiExpress =
        aplikasiPrefs.getInt("estimasi_express", 6)

    val estimasiKilat =
        aplikasiPrefs.getInt("estimasi_kilat", 3)

    val estimasiSameDay =
        aplikasiPrefs.getInt("estimasi_same_day", 12)

    val pembayaranPrefs =
        context.getSharedPreferences(
            "pengaturan_pembayaran",
            Context.MODE_PRIVATE
        )

    val cashAktif =
        pembayaranPrefs.getBoolean(
            "cash_aktif",
            true
        )

    val transferAktif =
        pembayaranPrefs.getBoolean(
            "transfer_aktif",
            true
        )

    val qrisAktif =
        pembayaranPrefs.getBoolean(
            "qris_aktif",
            true
        )

    val bayarSaatPengambilanAktif =
        pembayaranPrefs.getBoolean(
            "bayar_saat_pengambilan",
            true
        )

    val namaBank =
        pembayaranPrefs.getString(
            "nama_bank",
            ""
        ) ?: ""

    val noRekening =
        pembayaranPrefs.getString(
            "no_rekening",
            ""
        ) ?: ""

    val atasNama =
        pembayaranPrefs.getString(
            "atas_nama",
            ""
        ) ?: ""

    val temaColor =
        AppPreferences.getTemaColor(
            context
        )

    // Load the order being edited
    LaunchedEffect(orderId, orderList) {

        // This runs again on each orderList emission. If the id is not in the list, currentOrder
        // keeps its previous value.
        if (orderId != null) {

            orderList
                .find { it.id == orderId }
                ?.let { order ->
                    // The form takes the stored order once, when it is first found, so that a
                    // pending order can be settled with its own items and charges
                    if (currentOrder == null) {
                        isPendingOrder = !order.statusPembayaran.equals("Lunas", true)
                        namaPelanggan = order.namaPelanggan
                        noAntrian = order.nomorAntrian
                        diskonInput = order.diskon.toString()
                        pajakInput = order.pajak.toString()
                        serviceInput = order.service.toString()
                        pakaiRedeem = order.redeemNominal > 0
                        selectedPelanggan = pelangganList.find { it.id == order.pelangganId }
                        itemList = viewModel.getOrderItems(order.id).first().map { item ->
                            ItemSatuan(
                                tipe = if (item.kategoriId == null) "KILOAN" else "SATUAN",
                                kategori = item.kategoriId?.let { KategoriEntity(id = it, nama = item.kategoriNama) },
                                layanan = layananList.value.find { it.id == item.layananId }
                                    ?: LayananEntity(id = item.layananId ?: 0, nama = item.layananNama),
                                qty = item.qty.toString(),
                                status = item.status,
                                harga = item.harga
                            )
                        }
                    }
                    currentOrder = order
                }
        }
    }

    val structPrefs =
        remember {
            context.getSharedPreferences(
                "pengaturan_struk",
                Context.MODE_PRIVATE
            )
        }

    val namaToko =
        structPrefs.getString(
            "nama_toko",
            "QuaviLio Laundry"
        ) ?: "QuaviLio Laundry"

    val alamatToko =
        structPrefs.getString(
            "alamat_toko",
            "-"
        ) ?: "-"

    val noWa =
        structPrefs.getString(
            "no_wa",
            "-"
        ) ?: "-"

    val footerStruk =
        structPrefs.getString(
            "footer_struk",
            "Terima kasih"
        ) ?: "Terima kasih"

    val tampilTanggal =
        structPrefs.getBoolean(
            "tampil_tanggal",
            true
        )

    val tampilInvoice =
        structPrefs.getBoolean(
            "tampil_invoice",
            true
        )

    val tampilKasir =
        structPrefs.getBoolean(
            "tampil_kasir",
            true
        )

    val tampilLogo =
        structPrefs.getBoolean(
            "tampil_logo",
            true
        )

    val tampilQris =
        structPrefs.getBoolean(
            "tampil_qris",
            false
        )

    val autoPrint =
        structPrefs.getBoolean(
            "auto_print_struk",
            false
        )

    val ukuranFont =
        structPrefs.getString(
            "ukuran_font",
            "Normal"
        ) ?: "Normal"

    // Unknown or missing values fall back to the Normal size.
    val fontSize =
        when (ukuranFont) {

            "Kecil" -> 26f

            "Besar" -> 42f

            else -> 34f
        }

    val qrisUri =
        structPrefs.getString(
            "qris_uri",
            null
        )

    // The type is Number because it holds either the Int order id or a Long timestamp. A
    // transaction with no loaded order gets a time-based invoice number.
    val nomorInvoice: Number =
        currentOrder?.id ?: System.currentTimeMillis()

    val itemPertama =
        itemList.firstOrNull()

    val kategoriPertama =
        itemPertama?.kategori

    val layananPertama =
        itemPertama?.layanan

    val statusPertama =
        itemPertama?.status ?: "-"

    // Each item subtotal is truncated to Int on its own, while totalHarga truncates only the
    // summed Double. Two items of 1.5 x 3333 print 4999 each (9998 together) against a Subtotal of
    // 9999.
    val detailItem =
        buildString {

            itemList.forEachIndexed { index, item ->

                val subtotalItem =
                    (item.harga * safeDouble(item.qty)).toInt()

                val kategoriNama =
                    if (item.tipe == "KILOAN") {
                        "Kiloan"
                    } else {
                        item.kategori?.nama ?: "-"
                    }

                val layananNama =
                    item.layanan?.nama ?: "-"

                append(
                    ("\n==========================\nItem ${index + 1}\n\n$kategoriNama\n\n" +
                            "$layananNama\n${item.status}\n\n${item.qty} x Rp ${item.harga}" +
                            "\nSubtotal : Rp $subtotalItem\n\n").trimIndent()
                )

                append("\n")
            }
        }

    val pembayaranText =
        if (metodePembayaran == "Bayar Saat Pengambilan" && orderId == null) {

            "\nPEMBAYARAN :\nBAYAR SAAT PENGAMBILAN\n\nStatus : BELUM DIBAYAR\n"

        } else {

            "\nPEMBAYARAN : $metodePembayaran\nStatus : $statusBayar\n\nDibayar : Rp $bayar\nKembalian : Rp $kembalian\n"
        }

    val strukText =
        buildString {

            appendLine(namaToko.uppercase())

            // alamatToko and noWa default to "-", which is not blank, so these lines print unless
            // a blank value has been saved.
            if (alamatToko.isNotBlank()) {
                appendLine(alamatToko)
            }

            if (noWa.isNotBlank()) {
                appendLine("WA : $noWa")
            }

            appendLine("==========================")

            if (tampilInvoice) {
                appendLine("Invoice : INV-$nomorInvoice")
            }

            if (tampilTanggal) {
                appendLine("Masuk : $tanggalMasuk")
                appendLine("Estimasi : $estimasi")
            }

            if (tampilKasir) {
                appendLine("Kasir : $kasirNama")
            }

            appendLine("Customer : $namaPelanggan")
            appendLine("No Antrian : $noAntrian")
            appendLine("==========================")
            appendLine(detailItem)
            appendLine("==========================")
            appendLine("Subtotal : Rp $totalHarga")

            if (diskon > 0) {
                appendLine("Diskon : - Rp $diskon")
            }

            if (pajak > 0) {
                appendLine("Pajak : Rp $pajak")
            }

            if (service > 0) {
                appendLine("Service : Rp $service")
            }

            if (pakaiRedeem) {
                appendLine("Redeem : - Rp $redeemRp")
            }

            appendLine("==========================")
            appendLine("TOTAL : Rp $total")
            appendLine()
            appendLine(pembayaranText)

            // This line is hidden once poinSudahDiberikan is set, unlike the image receipt, which
            // prints earned points whenever poinDiperoleh > 0.
            if (poinDiperoleh > 0 && !poinSudahDiberikan) {
                appendLine("Poin Didapat : +$poinDiperoleh")
            }

            appendLine("==========================")
            appendLine()
            appendLine(footerStruk)
        }

    // The estimate counts from the moment of the call, not from tanggalMasuk. Unit "hari" adds
    // days; any other durasiUnit is treated as hours. A null layanan prints "-".
    fun hitungEstimasiItem(
        entity: LayananEntity?
    ): String {

        if (entity == null) return "-"

        val calendar =
            Calendar.getInstance()

        if (
            entity.durasiUnit == "hari"
        ) {

            calendar.add(
                Calendar.DAY_OF_YEAR,
                entity.durasiValue
            )

        } else {

            calendar.add(
                Calendar.HOUR_OF_DAY,
                entity.durasiValue
            )
        }

        return format.format(
            calendar.time
        )
    }

    // This renders the full multi-item receipt and saves it as struk_wa.png in the cache
    // directory, replacing the previous one, then returns a FileProvider uri. The authority built
    // from the package name must match a declared provider, or getUriForFile throws.
    fun createReceiptBitmap(
        invoice: Any
    ): Uri {

        // Put each administrative region of the address on its own line
        val alamatFormatted =
            alamatToko
                .replace(" Kelurahan ", "\nKelurahan ")
                .replace(" Kecamatan ", "\nKecamatan ")
                .replace(" Kota ", "\nKota ")
                .replace(" Kabupaten ", "\nKabupaten ")
                .replace(" Provinsi ", "\nProvinsi ")

        val width = 900

        // This is a fixed 5000 px tall scratch canvas. Content is drawn from the top down and
        // cropped to the used height at the end. Every x position below (40, 450, 860) assumes the
        // 900 px width.
        val bitmap =
            Bitmap.createBitmap(
                width,
                5000,
                Bitmap.Config.ARGB_8888
            )

        val canvas =
            Canvas(bitmap)

        canvas.drawColor(
            AndroidColor.WHITE
        )

        // Sizes follow the chosen font size: with Normal (34) the title is 42 and the queue number
        // is 72.
        val paintTitle =
            Paint().apply {
                color = AndroidColor.BLACK
                textSize = 8f + fontSize
                isFakeBoldText = true
                isAntiAlias = true
                textAlign = Paint.Align.CENTER
            }

        val paintAntrian =
            Paint().apply {
                color = AndroidColor.BLACK
                textSize = 38f + fontSize
                isFakeBoldText = true
                isAntiAlias = true
                textAlign = Paint.Align.RIGHT
            }

        val paintCenter =
            Paint().apply {
                color = AndroidColor.BLACK
                textSize = fontSize
                isAntiAlias = true
                textAlign = Paint.Align.CENTER
            }

        val paintLeft =
            Paint().apply {
                color = AndroidColor.BLACK
                textSize = fontSize
                isAntiAlias = true
            }

        val paintRight =
            Paint().apply {
                color = AndroidColor.BLACK
                textSize = fontSize
                isAntiAlias = true
                textAlign = Paint.Align.RIGHT
            }

        val paintBold =
            Paint().apply {
                color = AndroidColor.BLACK
                textSize = fontSize
                isFakeBoldText = true
                isAntiAlias = true
            }

        val paintBoldRight =
            Paint().apply {
                color = AndroidColor.BLACK
                textSize = fontSize
                isFakeBoldText = true
                isAntiAlias = true
                textAlign = Paint.Align.RIGHT
            }

        val paintLine =
            Paint().apply {
                color = AndroidColor.LTGRAY
                strokeWidth = 2f
            }

        var y = 60f

        y += 20f

        // The label is drawn at x 40 and the value right-aligned at x 860 through paintRight. Each
        // row advances 45 px.
        fun drawRow(
            label: String,
            value: String
        ) {
            canvas.drawText(label, 40f, y, paintLeft)
            canvas.drawText(value, (width - 40).toFloat(), y, paintRight)
            y += 45f
        }

        val logoUri =
            structPrefs.getString(
                "logo_uri",
                null
            )

        if (
            tampilLogo &&
            !logoUri.isNullOrEmpty()
        ) {

            try {

                // If the uri cannot be opened or decoded, the chain throws and the catch skips the
                // logo without advancing y. 340 = (900 - 220) / 2 centres the 220 px logo.
                val logo =
                    Bitmap.createScaledBitmap(
                        context.contentResolver
                            .openInputStream(
                                Uri.parse(logoUri)
                            )
                            .use { BitmapFactory.decodeStream(it) },
                        220,
                        220,
                        true
                    )

                canvas.drawBitmap(
                    logo,
                    340f,
                    y,
                    null
                )

                y += 260f

            } catch (_: Exception) {
            }
        }

        // This is half of the 900 px width; the paints drawn at it use Align.CENTER.
        val centerX = 450f

        canvas.drawText(namaToko, centerX, y, paintTitle)

        y += 70f

        y += 55f

        alamatFormatted.split("\n").forEach { baris ->

            canvas.drawText(baris, centerX, y, paintCenter)

            y += 42f
        }

        canvas.drawText(noWa, centerX, y, paintCenter)

        y += 40f

        canvas.drawLine(40f, y, 860f, y, paintLine)

        y += 55f

        if (tampilInvoice) {
            drawRow("Invoice", "INV-$invoice")
        }

        if (tampilTanggal) {
            drawRow("Tanggal", tanggalMasuk)
            drawRow("Estimasi", estimasi)
        }

        if (tampilKasir) {
            drawRow("Kasir", kasirNama)
        }

        y += 20f

        drawRow("Customer", namaPelanggan)

        y += 20f

        canvas.drawLine(40f, y, 860f, y, paintLine)

        y += 55f

        // Each item advances y by 310 px (45 + 5 x 40 + 45 + 20), and this is what limits how many
        // items fit on the canvas.
        itemList.forEachIndexed { index, item ->

            val subtotalItem =
                (item.harga * safeDouble(item.qty)).toInt()

            canvas.drawText("Item ${index + 1}", 40f, y, paintBold)

            y += 45f

            val kategoriNama =
                if (item.tipe == "KILOAN") {
                    "Kiloan"
                } else {
                    item.kategori?.nama ?: "-"
                }

            canvas.drawText(kategoriNama, 40f, y, paintLeft)

            y += 40f

            canvas.drawText(item.layanan?.nama ?: "-", 40f, y, paintLeft)

            y += 40f

            canvas.drawText(item.status, 40f, y, paintLeft)

            y += 40f

            canvas.drawText("Masuk : $tanggalMasuk", 40f, y, paintLeft)

            y += 40f

            // The finish time is computed per item at draw time, so each item can show a different
            // value.
            canvas.drawText(
                "Selesai : ${hitungEstimasiItem(item.layanan)}",
                40f,
                y,
                paintLeft
            )

            y += 40f

            drawRow(
                "${item.qty} x Rp ${item.harga}",
                "Rp $subtotalItem"
            )

            y += 20f
        }

        canvas.drawLine(40f, y, 860f, y, paintLine)

        y += 55f

        drawRow("Subtotal", "Rp $totalHarga")

        if (diskon > 0) {
            drawRow("Diskon", "- Rp $diskon")
        }

        if (pajak > 0) {
            drawRow("Pajak", "Rp $pajak")
        }

        if (service > 0) {
            drawRow("Service", "Rp $service")
        }

        if (pakaiRedeem) {
            drawRow("Redeem Poin", "- Rp $redeemRp")
        }

        y += 20f

        canvas.drawLine(40f, y, 860f, y, paintLine)

        y += 60f

        canvas.drawText("TOTAL", 40f, y, paintBold)

        canvas.drawText("Rp $total", 860f, y, paintBoldRight)

        y += 80f

        canvas.drawText("Pembayaran : $metodePembayaran", 40f, y, paintLeft)

        y += 45f

        canvas.drawText("Status : $statusBayar", 40f, y, paintBold)

        y += 45f

        // The paid amount and change are printed unless the order is paid at pickup, or is an
        // existing pending order being opened again.
        if (
            metodePembayaran != "Bayar Saat Pengambilan" &&
            (!isPendingOrder || orderId == null)
        ) {

            canvas.drawText("Dibayar : Rp $bayar", 40f, y, paintLeft)

            y += 45f

            canvas.drawText("Kembalian : Rp $kembalian", 40f, y, paintLeft)

            y += 45f
        }

        if (poinDiperoleh > 0) {

            y += 20f

            canvas.drawText("Poin Didapat : +$poinDiperoleh", 40f, y, paintLeft)

            y += 45f

            // The balance shown is the selected customer's stored poin plus poinDiperoleh; for a
            // new order the redeemed points are subtracted, as they are not yet in stored poin.
            canvas.drawText(
                "Total Poin : ${(selectedPelanggan?.poin ?: 0) + poinDiperoleh - (if (isEditMode) 0 else redeemNominal)}",
                40f,
                y,
                paintBold
            )
        }

        y += 90f

        if (
            tampilQris &&
            !qrisUri.isNullOrEmpty()
        ) {

            try {

                val qris =
                    Bitmap.createScaledBitmap(
                        context.contentResolver.openInputStream(Uri.parse(qrisUri)).use { BitmapFactory.decodeStream(it) },
                        250,
                        250,
                        true
                    )

                canvas.drawBitmap(
                    qris,
                    325f,
                    y,
                    null
                )

                y += 290f

            } catch (_: Exception) {
            }
        }

        canvas.drawLine(40f, y, 860f, y, paintLine)

        y += 55f

        canvas.drawText(footerStruk, centerX, y, paintCenter)

        y += 40f

        canvas.drawText(
            "Powered by QuaviLio",
            centerX,
            y,
            Paint(paintCenter).apply {
                textSize = 34f
                color = AndroidColor.GRAY
            }
        )

        y += 35f

        canvas.drawText(
            "https://pos-app.example",
            centerX,
            y,
            Paint(paintCenter).apply {
                textSize = 34f
                color = AndroidColor.GRAY
                isUnderlineText = true
            }
        )

        y += 90f

        // paintAntrian is built right-aligned but is only used here, so its alignment is switched
        // to centre first.
        paintAntrian.textAlign = Paint.Align.CENTER

        canvas.drawText(noAntrian, centerX, y, paintAntrian)

        y += 80f

        // The crop height y + 120 must stay within the 5000 px canvas. Bitmap.createBitmap throws
        // IllegalArgumentException when the requested area runs past the source, so a receipt with
        // many items or address lines fails here instead of being cut short.
        val hasil =
            Bitmap.createBitmap(
                bitmap,
                0,
                0,
                width,
                (y + 120f).toInt()
            )

        val file =
            File(

                context.cacheDir,

                "struk_wa.png"
            )

        // use closes the stream even if compress throws.
        FileOutputStream(file).use { outputStream ->

            hasil.compress(

                Bitmap.CompressFormat.PNG,

                100,

                outputStream
            )
        }

        return FileProvider.getUriForFile(

            context,

            "${context.packageName}.provider",

            file
        )
    }

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(
                    Color(
                        0xFFF5F5F5
                    )
                )
    ) {

        Column(
            modifier =
                Modifier.fillMaxSize()
        ) {

            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clip(
                            RoundedCornerShape(
                                bottomStart = 28.dp,
                                bottomEnd = 28.dp
                            )
                        )
                        .background(
                            AppTheme.headerGradient(temaColor)
                        )
                        .padding(
                            horizontal = 20.dp,
                            vertical = 22.dp
                        )
            ) {

                Row(
                    modifier =
                        Modifier.fillMaxWidth(),
                    verticalAlignment =
                        Alignment.CenterVertically
                ) {

                    IconButton(
                        onClick = {
                            onBack()
                        }
                    ) {

                        Icon(
                            Icons.Filled.ArrowBack,
                            contentDescription = null,
                            tint = Color.White
                        )
                    }

                    Spacer(
                        modifier =
                            Modifier.width(8.dp)
                    )

                    Column {

                        Text(

                            "Transaksi Laundry",

                            color = Color.White,

                            fontSize = 22.sp,

                            fontWeight =
                                FontWeight.Bold
                        )

                        Spacer(
                            modifier =
                                Modifier.height(4.dp)
                        )

                        Text(

                            "Input transaksi pelanggan",

                            color =
                                Color.White.copy(
                                    alpha = 0.85f
                                ),

                            fontSize = 13.sp
                        )

                        Spacer(
                            modifier =
                                Modifier.height(6.dp)
                        )

                        Surface(
                            shape =
                                RoundedCornerShape(50),
                            color =
                                Color.White.copy(
                                    alpha = 0.18f
                                )
                        ) {

                            Text(
                                "Kasir : $kasirNama",
                                color = Color.White,
                                fontSize = 12.sp,
                                modifier =
                                    Modifier.padding(
                                        horizontal = 10.dp,
                                        vertical = 4.dp
                                    )
                            )
                        }
                    }
                }
            }

            Spacer(
                modifier =
                    Modifier.height(16.dp)
            )

            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .verticalScroll(
                            rememberScrollState()
                        )
                        .padding(
                            horizontal = 16.dp
                        )
                        .padding(
                            bottom = 120.dp
                        )
            ) {

                TransaksiScreenCardContent(
                    dateFormat = format, isPelunasan = isPelunasan,
                    showTambahPelangganDialog = remember { mutableStateOf(false) },
                    scope = coroutineScope, pelangganDao = pelangganDao, context = context,
                    selectedPelanggan = selectedPelangganState, searchPelanggan = searchQueryState,
                    nama = namaPelangganState, expandPelanggan = remember { mutableStateOf(false) },
                    filteredPelanggan = filteredPelanggan, bisaRedeem = redeemOn,
                    minimalRedeemPoin = minimalRedeem, nilaiRedeemPerPoin = nilaiRedeem,
                    redeemPoin = pakaiRedeemState, itemList = itemListState,
                    kategoriList = kategoriList, layananList = layananList,
                    hargaSatuanList = hargaSatuanList, hargaLayananList = hargaLayananList,
                    estimasiSelesai = estimasiState, tanggalMasuk = tanggalMasuk,
                    showDiskonDialog = showDiskonDialogState, diskon = diskonInputState,
                    showPajakDialog = showPajakDialogState, pajak = pajakInputState,
                    showServiceDialog = showServiceDialogState, service = serviceInputState,
                    transferAktif = transferAktif, namaBank = namaBank, noRekening = noRekening,
                    atasNama = atasNama, metodePembayaran = metodePembayaranState,
                    diskonValue = diskon, pajakValue = pajak, serviceValue = service,
                    grandTotal = total, uangDibayarValue = bayar, tampilQris = tampilQris,
                    qrisImagePath = qrisUri ?: "", total = totalHargaState, pajakPersen = pajakPersen,
                    potonganRedeem = redeemRp, poinDidapat = poinDiperolehState,
                    sudahDapatPoin = poinSudahDiberikanState, uangDibayar = nominalBayarState,
                    statusPembayaranFinal = statusBayar, kembalian = kembalian
                )

                Card(

                    modifier =
                        Modifier.fillMaxWidth(),

                    shape =
                        RoundedCornerShape(
                            24.dp
                        ),

                    colors =
                        CardDefaults.cardColors(

                            containerColor =
                                Color.White
                        ),

                    elevation =
                        CardDefaults.cardElevation(
                            defaultElevation = 6.dp
                        )

                ) {

                    Column(
                        modifier =
                            Modifier.padding(16.dp)
                    ) {

                        OutlinedTextField(
                            value = namaPelanggan,
                            onValueChange = {
                                namaPelanggan = it
                            },
                            label = {
                                Text("Nama Pelanggan")
                            },
                            modifier =
                                Modifier.fillMaxWidth()
                        )

                        Spacer(
                            modifier =
                                Modifier.height(8.dp)
                        )

                        OutlinedTextField(
                            value = nominalBayar,
                            onValueChange = {
                                nominalBayar = it
                            },
                            label = {
                                Text("Nominal Bayar")
                            },
                            modifier =
                                Modifier.fillMaxWidth()
                        )

                        Spacer(
                            modifier =
                                Modifier.height(8.dp)
                        )

                        Text(
                            "Subtotal : Rp $totalHarga"
                        )

                        Text(
                            "Total : Rp $total",
                            fontWeight =
                                FontWeight.Bold
                        )

                        Text(
                            "Kembalian : Rp $kembalian"
                        )
                    }
                }

                Spacer(
                    modifier =
                        Modifier.height(12.dp)
                )

                // The checks run in order and only the first failure is reported. The success path
                // runs only when none of them match.
                Button(

                    onClick = {

                        errorMessage = ""

                        val kurangBayar =
                            totalTagihan - bayar

                        when {

                            namaPelanggan.isBlank() -> {

                                errorMessage =
                                    "Nama pelanggan wajib diisi"
                            }

                            itemList.isEmpty() -> {

                                errorMessage =
                                    "Item laundry masih kosong"
                            }

                            itemList.any {

                                it.qty.isBlank()

                            } -> {

                                errorMessage =
                                    "Berat / Qty wajib diisi"
                            }

                            itemList.any {

                                safeDouble(it.qty) <= 0.0

                            } -> {

                                errorMessage =
                                    "Berat / Qty tidak valid"
                            }

                            itemList.any {

                                it.layanan == null

                            } -> {

                                errorMessage =
                                    "Layanan belum dipilih"
                            }

                            itemList.any {

                                it.status.isBlank()

                            } -> {

                                errorMessage =
                                    "Jenis layanan belum dipilih"
                            }

                            // Pay-at-pickup orders skip both payment amount checks.
                            metodePembayaran !=
                                    "Bayar Saat Pengambilan" &&
                                    nominalBayar.isBlank() -> {

                                errorMessage =
                                    "Nominal pembayaran wajib diisi"
                            }

                            metodePembayaran !=
                                    "Bayar Saat Pengambilan" &&
                                    bayar <= 0 -> {

                                errorMessage =
                                    "Nominal pembayaran tidak valid"
                            }

                            // An edit must cover the whole totalTagihan; kurangBayar is the
                            // shortfall shown to the user.
                            isEditMode &&
                                    bayar < totalTagihan -> {

                                errorMessage =
                                    "Pelunasan kurang Rp $kurangBayar"
                            }

                            !isEditMode &&
                                    metodePembayaran !=
                                    "Bayar Saat Pengambilan" &&
                                    bayar < total -> {

                                errorMessage =
                                    "Pembayaran kurang Rp ${total - bayar}"
                            }

                            else -> {

                                statusPembayaran = statusBayar

                                if (
                                    isEditMode &&
                                    orderId != null
                                ) {

                                    coroutineScope.launch {

                                        totalSebelumnya = totalTagihan

                                        if (isPelunasan) {
                                            viewModel.updatePelunasan(
                                                orderId, "Lunas", 0, System.currentTimeMillis(),
                                                shiftAktif?.id?.toLong() ?: 0L, kasirNama, metodePembayaran
                                            )
                                            // Points withheld while payment was deferred are given on settlement
                                            selectedPelanggan?.let { pelanggan ->
                                                if (poinDiperoleh > 0) {
                                                    viewModel.tambahPoin(pelanggan.id, poinDiperoleh)
                                                }
                                            }
                                        }

                                        showPrintDialog = true
                                    }

                                } else {

                                    coroutineScope.launch {

                                        // The order takes its first item's kategori, layanan and
                                        // jenis layanan; every item is stored beside it
                                        val idBaru = viewModel.simpan(
                                            shiftId = shiftAktif?.id?.toLong() ?: 0L,
                                            pelangganId = selectedPelanggan?.id, nama = namaPelanggan,
                                            layananId = layananPertama?.id, kategoriId = kategoriPertama?.id,
                                            qty = totalQty, jenisLayanan = statusPertama, nomorAntrian = noAntrian,
                                            total = total, metodePembayaran = metodePembayaran,
                                            sisaPembayaran = if (statusBayar == "Lunas") 0 else total,
                                            statusPembayaran = statusBayar, keterangan = catatan,
                                            poinDidapat = poinDiperoleh, redeemPoin = redeemNominal,
                                            redeemNominal = redeemRp, diskon = diskon, pajak = pajakPersen,
                                            service = service
                                        )

                                        if (idBaru == 0) {
                                            errorMessage = "Transaksi gagal disimpan"
                                            return@launch
                                        }

                                        // Points change only when a customer is selected; a name typed
                                        // into namaPelanggan alone earns nothing.
                                        selectedPelanggan?.let { pelanggan ->

                                            // Points are skipped for edits, pending orders (given at settlement) or earlier awards
                                            val poinSudahDiproses =
                                                isEditMode ||
                                                        isPendingOrder ||
                                                        poinSudahDiberikan

                                            if (
                                                !poinSudahDiproses &&
                                                poinDiperoleh > 0
                                            ) {
                                                viewModel.tambahPoin(
                                                    pelanggan.id,
                                                    poinDiperoleh
                                                )
                                            }

                                            if (
                                                !poinSudahDiproses &&
                                                pakaiRedeem
                                            ) {
                                                // A negative amount deducts points. redeemNominal is 0
                                                // unless redeemOn, so a redeem request below minimalRedeem
                                                // deducts no points.
                                                viewModel.tambahPoin(
                                                    pelanggan.id,
                                                    -redeemNominal
                                                )
                                            }
                                        }

                                        viewModel.simpanOrderItem(
                                            idBaru,
                                            itemList.map { item ->
                                                OrderItemEntity(
                                                    orderId = idBaru,
                                                    kategoriId = item.kategori?.id,
                                                    kategoriNama = item.kategori?.nama ?: "",
                                                    layananId = item.layanan?.id,
                                                    layananNama = item.layanan?.nama ?: "",
                                                    status = item.status,
                                                    qty = safeDouble(item.qty),
                                                    harga = item.harga,
                                                    subtotal = (item.harga * safeDouble(item.qty)).toInt()
                                                )
                                            }
                                        )

                                        currentOrder = viewModel.getOrderById(idBaru)

                                        if (autoPrint) {
                                            ThermalPrintHelper.printText(context, strukText.replace("Invoice : INV-$nomorInvoice", "Invoice : INV-$idBaru"))
                                        }

                                        showPrintDialog = true
                                    }
                                }
                            }
                        }
                    },

                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(58.dp),

                    shape =
                        RoundedCornerShape(18.dp),

                    colors =
                        ButtonDefaults.buttonColors(

                            containerColor =
                                Color(
                                    0xFF8B0000
                                )
                        )

                ) {

                    Text(
                        "Simpan Transaksi"
                    )

                }
            }
        }
    }

    if (
        errorMessage.isNotEmpty()
    ) {

        AlertDialog(

            onDismissRequest = {

                errorMessage = ""
            },

            confirmButton = {

                TextButton(
                    onClick = {
                        errorMessage = ""
                    }
                ) {
                    Text("OK")
                }
            },

            title = {

                Text("Peringatan")
            },

            text = {

                Text(

                    errorMessage
                )
            }
        )
    }

    // onDismissRequest is empty, so the dialog cannot be closed by tapping outside it. OK moves on
    // to the print dialog.
    if (
        showDialogSuccess
    ) {

        AlertDialog(

            onDismissRequest = {},

            confirmButton = {

                TextButton(
                    onClick = {
                        showDialogSuccess = false
                        showPrintDialog = true
                    }
                ) {
                    Text("OK")
                }
            },

            title = {

                Text(
                    if (isEditMode) {
                        "Pelunasan Berhasil"
                    } else {
                        "Transaksi Berhasil"
                    }
                )
            },

            text = {

                Text(

                    if (isEditMode) {
                        "Pelunasan berhasil disimpan"
                    } else {
                        "Transaksi berhasil disimpan"
                    }
                )
            }
        )
    }

    if (
        showDiskonDialog
    ) {

        AlertDialog(

            onDismissRequest = {

                showDiskonDialog = false
            },

            confirmButton = {

                TextButton(
                    onClick = {
                        showDiskonDialog = false
                    }
                ) {
                    Text("OK")
                }
            },

            title = {

                Text("Diskon")
            },

            text = {

                OutlinedTextField(
                    value = diskonInput,
                    onValueChange = {
                        diskonInput = it
                    }
                )
            }
        )
    }

    if (
        showPajakDialog
    ) {

        AlertDialog(

            onDismissRequest = {

                showPajakDialog = false
            },

            confirmButton = {

                TextButton(
                    onClick = {
                        showPajakDialog = false
                    }
                ) {
                    Text("OK")
                }
            },

            title = {

                Text("Pajak (%)")
            },

            text = {

                OutlinedTextField(
                    value = pajakInput,
                    onValueChange = {
                        pajakInput = it
                    }
                )
            }
        )
    }

    if (
        showServiceDialog
    ) {

        AlertDialog(

            onDismissRequest = {

                showServiceDialog = false
            },

            confirmButton = {

                TextButton(
                    onClick = {
                        showServiceDialog = false
                    }
                ) {
                    Text("OK")
                }
            },

            title = {

                Text("Biaya Service")
            },

            text = {

                OutlinedTextField(
                    value = serviceInput,
                    onValueChange = {
                        serviceInput = it
                    }
                )
            }
        )
    }

    if (
        showPrintDialog
    ) {

        AlertDialog(

            onDismissRequest = {

                showPrintDialog = false
            },

            confirmButton = {},

            dismissButton = {

                Row {

                    TextButton(

                        onClick = {

                            try {

                                // Any exception here, whether from building the image, the
                                // FileProvider lookup or startActivity, shows the same "WhatsApp
                                // tidak ditemukan" toast.
                                val receiptUri =
                                    createReceiptBitmap(
                                        currentOrder?.id ?: System.currentTimeMillis()
                                    )

                                val intent =
                                    Intent(
                                        Intent.ACTION_SEND
                                    ).apply {

                                        type =
                                            "image/png"

                                        putExtra(

                                            Intent.EXTRA_STREAM,

                                            receiptUri
                                        )

                                        // This lets the receiving app read the content uri;
                                        // without it the image in the cache file cannot be opened
                                        // by that app.
                                        addFlags(

                                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        )

                                        // This restricts the share to the WhatsApp package, so
                                        // other apps are not offered.
                                        setPackage(
                                            "com.whatsapp"
                                        )
                                    }

                                context.startActivity(

                                    Intent.createChooser(

                                        intent,

                                        "Bagikan Struk"
                                    )
                                )

                            } catch (e: Exception) {

                                Toast.makeText(

                                    context,

                                    "WhatsApp tidak ditemukan",

                                    Toast.LENGTH_SHORT

                                ).show()
                            }
                        }
                    ) {

                        Text(
                            "Kirim WA"
                        )
                    }

                    // This closes the dialog and leaves the screen through onBack.
                    TextButton(

                        onClick = {

                            showPrintDialog = false

                            onBack()
                        }
                    ) {

                        Text(
                            "Selesai"
                        )
                    }
                }
            },

            title = {

                Text(
                    if (modeStruk == "PENDING_PENGAMBILAN") {
                        "Order Disimpan - $noAntrian"
                    } else {
                        "Transaksi Berhasil - $noAntrian"
                    }
                )
            },

            text = {

                StrukContent(
                    total, isPelunasan, bayar, statusLabel, context, tanggalMasuk, kasirNama,
                    noAntrianState, namaPelangganState, estimasiState, metodePembayaranState,
                    poinDiperolehState, poinSudahDiberikanState, selectedPelangganState,
                    currentOrderState, totalSebelumnyaState
                ).Content()
            }
        )
    }
}

/**
 * This builds a single-item receipt bitmap from explicit values and the "pengaturan_struk"
 * preferences. Its font sizes (24/30/38) and layout differ from createReceiptBitmap in
 * TransaksiScreen. The cashier name comes from the "nama_kasir" preference, not from UserSession.
 */
fun createStrukBitmap(

    context: Context,

    customer: String,

    tanggalMasuk: String,

    estimasi: String,

    tipe: String,

    kategori: String,

    layanan: String,

    status: String,

    harga: Int,

    qty: Double,

    total: Int,

    pembayaran: String,

    sisa: Int,

    poin: Int,

    totalPoin: Int,

    redeemNominal: Int,

    redeemPoin: Int,

    metodePembayaran: String,

    statusPembayaranFinal: String

): Bitmap {

    val preferences =
        context.getSharedPreferences(
            "pengaturan_struk",
            Context.MODE_PRIVATE
        )

    var namaToko =
        preferences.getString(
            "nama_toko",
            "QuaviLio Laundry"
        ) ?: ""

    val alamatToko =
        preferences.getString(
            "alamat_toko",
            ""
        ) ?: ""

    val noWa =
        preferences.getString(
            "no_wa",
            ""
        ) ?: ""

    val footer =
        preferences.getString(
            "footer_struk",
            "Terima kasih"
        ) ?: ""

    val tampilLogo =
        preferences.getBoolean(
            "tampil_logo",
            true
        )

    val tampilQris =
        preferences.getBoolean(
            "tampil_qris",
            false
        )

    val tampilTanggal =
        preferences.getBoolean(
            "tampil_tanggal",
            true
        )

    val tampilInvoice =
        preferences.getBoolean(
            "tampil_invoice",
            true
        )

    val tampilKasir =
        preferences.getBoolean(
            "tampil_kasir",
            true
        )

    val namaKasir =
        preferences.getString(
            "nama_kasir",
            "Admin"
        ) ?: "Admin"

    val ukuranFont =
        preferences.getString(
            "ukuran_font",
            "Normal"
        ) ?: "Normal"

    val logoUri =
        preferences.getString(
            "logo_uri",
            ""
        ) ?: ""

    val qrisUri =
        preferences.getString(
            "qris_uri",
            ""
        ) ?: ""

    val textSize =
        when (ukuranFont) {

            "Kecil" -> 24f

            "Besar" -> 38f

            else -> 30f
        }

    val width = 900

    val height = 5000

    val bitmap =
        Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )

    val canvas =
        Canvas(bitmap)

    canvas.drawColor(
        AndroidColor.WHITE
    )

    val paint =
        Paint().apply {

            color = AndroidColor.BLACK

            this.textSize = textSize

            isFakeBoldText = false

            isAntiAlias = true
        }

    // =========================================
    // HEADER PRINTER STYLE
    // =========================================

    val paintHeader =
        Paint().apply {

            color = AndroidColor.BLACK

            this.textSize =
                textSize + 10f

            isFakeBoldText = true

            isAntiAlias = true
        }

    // Text is centred by measuring it, since the paints here are left-aligned. The function
    // returns y unchanged, so callers add their own spacing.
    fun drawCenterText(
        text: String,
        y: Float,
        paintInput: Paint
    ): Float {

        val textWidth =
            paintInput.measureText(
                text
            )

        canvas.drawText(
            text,
            (width - textWidth) / 2f,
            y,
            paintInput
        )

        return y
    }

    val subtitleSpacing = 35f

    val contentSpacing = 20f

    var y = 70f

    val padding = 40f

    // =========================================
    // LOGO
    // =========================================

    if (
        tampilLogo &&
        logoUri.isNotEmpty()
    ) {

        // A logo that cannot be opened or decoded is skipped by the catch, leaving y unchanged.
        // (900 - 360) / 2 = 270 centres the 360 px logo.
        try {

            val inputStream =
                context.contentResolver
                    .openInputStream(
                        Uri.parse(logoUri)
                    )

            val logoBitmap =
                inputStream.use {
                    BitmapFactory.decodeStream(it)
                }

            val logo =
                Bitmap.createScaledBitmap(
                    logoBitmap,
                    360,
                    360,
                    true
                )

            val centerX =
                ((width - 360) / 2f)

            canvas.drawBitmap(
                logo,
                centerX,
                y,
                null
            )

            y += 390f

        } catch (_: Exception) {
        }
    }

    // =========================================
    // HEADER
    // =========================================

    y =
        drawCenterText(
            namaToko,
            y,
            paintHeader
        )

    y += subtitleSpacing

    y =
        drawMultilineText(
            width,
            canvas,
            y,
            alamatToko,
            true,
            paint
        )

    y += 18f

    y =
        drawCenterText(
            noWa,
            y,
            paint
        )

    y += 25f

    y =
        divider(
            y,
            canvas,
            width,
            paint
        )

    // =========================================
    // INFO
    // =========================================

    if (tampilInvoice) {

        // The invoice number is the last five digits of the clock in ms, so it repeats every 100
        // seconds and is not tied to any order.
        y = line(
            canvas,
            y,
            paint,
            "Invoice",
            "INV-${System.currentTimeMillis().toString().takeLast(5)}"
        )
    }

    if (tampilTanggal) {

        y = line(
            canvas,
            y,
            paint,
            "Tanggal",
            tanggalMasuk
        )

        y = line(
            canvas,
            y,
            paint,
            "Estimasi",
            estimasi
        )
    }

    if (tampilKasir) {

        y = line(
            canvas,
            y,
            paint,
            "Kasir",
            namaKasir
        )
    }

    y += contentSpacing

    y = line(
        canvas,
        y,
        paint,
        "Customer",
        customer
    )

    y = line(
        canvas,
        y,
        paint,
        "Tipe",
        tipe
    )

    y = line(
        canvas,
        y,
        paint,
        "Kategori",
        kategori
    )

    y = line(
        canvas,
        y,
        paint,
        "Layanan",
        layanan
    )

    y = line(
        canvas,
        y,
        paint,
        "Status",
        status
    )

    y = divider(
        y,
        canvas,
        width,
        paint
    )

    // =========================================
    // PAYMENT
    // =========================================

    y += contentSpacing

    y = line(
        canvas,
        y,
        paint,
        "Harga",
        "Rp $harga"
    )

    y = line(
        canvas,
        y,
        paint,
        "Qty",
        "$qty"
    )

    y = line(
        canvas,
        y,
        paint,
        "Subtotal",
        "Rp $total"
    )

    if (
        redeemNominal > 0
    ) {

        y = line(
            canvas,
            y,
            paint,
            "Redeem",
            "- Rp $redeemNominal"
        )

        y = line(
            canvas,
            y,
            paint,
            "Poin Dipakai",
            "- $redeemPoin"
        )
    }

    if (
        poin > 0
    ) {

        y = divider(
            y,
            canvas,
            width,
            paint
        )

        y = line(
            canvas,
            y,
            paint,
            "Poin Didapat",
            "+$poin"
        )

        y = line(
            canvas,
            y,
            paint,
            "Total Poin",
            "$totalPoin"
        )
    }

    y = divider(
        y,
        canvas,
        width,
        paint
    )

    y += 18f

    // =========================================
    // TOTAL
    // =========================================

    canvas.drawText(
        "TOTAL",
        padding,
        y,
        paintHeader
    )

    // ================================
    // LUNAS
    // ================================

    val totalText =

        if (

            metodePembayaran ==
            "Bayar Saat Pengambilan" &&

            statusPembayaranFinal ==
            "Lunas"

        ) {

            "LUNAS"

        } else {

            // This is the remaining amount due, total minus redeemNominal, e.g. 30000 - 5000
            // prints "Rp 25000". Only a settled pay-at-pickup order prints LUNAS instead.
            val sisaBayar =

                total -
                        redeemNominal

            "Rp $sisaBayar"
        }

    // The total is right-aligned by hand because paintHeader is left-aligned: x = 900 - textWidth
    // - 40.
    val totalWidth =
        paintHeader.measureText(
            totalText
        )

    canvas.drawText(
        totalText,
        width -
                totalWidth -
                padding,
        y,
        paintHeader
    )

    y += 45f

    y =
        divider(
            y,
            canvas,
            width,
            paint
        )

    y += 12f

    // =========================================
    // FOOTER
    // =========================================

    y =
        drawMultilineText(
            width,
            canvas,
            y,
            footer,
            true,
            paint
        )

    y += 30f

    // =========================================
    // QRIS
    // =========================================

    if (
        tampilQris &&
        qrisUri.isNotEmpty()
    ) {

        try {

            val inputStream =
                context.contentResolver
                    .openInputStream(
                        Uri.parse(qrisUri)
                    )

            val qrisBitmap =
                inputStream.use {
                    BitmapFactory.decodeStream(it)
                }

            val qris =
                Bitmap.createScaledBitmap(
                    qrisBitmap,
                    300,
                    300,
                    true
                )

            // (900 - 300) / 2 = 300 centres the 300 px QR image.
            val centerX =
                ((width - 300) / 2f)

            canvas.drawBitmap(
                qris,
                centerX,
                y,
                null
            )

            y += 320f

        } catch (_: Exception) {
        }
    }

    // The same limit as the screen's receipt applies here: y + 80 must stay within the 5000 px
    // canvas or createBitmap throws.
    return Bitmap.createBitmap(

        bitmap,

        0,

        0,

        width,

        (y + 80).toInt()
    )
}

/**
 * This is a greedy word wrap at a fixed 760 px regardless of i; i is only used to centre each
 * line. It splits on single spaces, so line breaks inside s do not start new lines. An empty s
 * draws nothing and returns startY.
 */
private fun drawMultilineText(

    i: Int,

    canvas: Canvas,

    startY: Float,

    s: String,

    center: Boolean = false,

    paint: Paint

): Float {

    var y =
        startY

    val words =
        s.split(" ")

    var line = ""

    val padding =
        40f

    val maxWidth =
        760f

    words.forEach { word ->

        val test =
            if (line.isEmpty()) {

                word

            } else {

                "$line $word"
            }

        // If the first word alone is wider than maxWidth, line is still empty here, so an empty
        // line is drawn and y moves down 42 px before the word. A single word wider than maxWidth
        // is drawn on its own line and runs past the margin.
        if (
            paint.measureText(test)
            > maxWidth
        ) {

            val x =

                if (center) {

                    (i - paint.measureText(line)) / 2f

                } else {

                    padding
                }

            canvas.drawText(

                line,

                x,

                y,

                paint
            )

            y +=
                42f

            line =
                word

        } else {

            line = test
        }
    }

    if (line.isNotEmpty()) {

        val x =

            if (center) {

                (i - paint.measureText(line)) / 2f

            } else {

                padding
            }

        canvas.drawText(

            line,

            x,

            y,

            paint
        )

        y += 42f
    }

    return y
}

/**
 * This draws the rule 18 px below y and returns y + 50. It uses the text paint, whose default
 * stroke width of 0 draws a hairline.
 */
private fun divider(
    y: Float,
    canvas: Canvas,
    i: Int,
    paint: Paint
): Float {

    var newY =
        y +

                18f

    canvas.drawLine(

        40f,

        newY,

        (i - 40f),

        newY,

        paint
    )

    newY +=
        32f

    return newY
}

/**
 * The label is drawn at x 40 and the value left-aligned at a fixed x 500, so a long value runs off
 * the right edge. Each call advances 38 px.
 */
private fun line(

    canvas: Canvas,

    y: Float,

    paint: Paint,

    s: String,

    s1: String

): Float {

    canvas.drawText(

        s,

        40f,

        y,

        paint
    )

    canvas.drawText(

        s1,

        500f,

        y,

        paint
    )

    return y +

            38f
}

/**
 * This writes to "struk.png", separate from the "struk_wa.png" used by the screen, so the two
 * paths do not overwrite each other. Any failure is logged and reported with the same toast.
 */
fun shareBitmapToWhatsApp(

    context: Context,

    bitmap: Bitmap
) {

    try {

        val file =
            File(

                context.cacheDir,

                "struk.png"
            )

        val outputStream =
            FileOutputStream(
                file
            )

        bitmap.compress(

            Bitmap.CompressFormat.PNG,

            100,

            outputStream
        )

        outputStream.flush()

        outputStream.close()

        val uri =

            FileProvider.getUriForFile(

                context,

                "${context.packageName}.provider",

                file
            )

        val intent =
            Intent(
                Intent.ACTION_SEND
            ).apply {

                type =
                    "image/png"

                putExtra(

                    Intent.EXTRA_STREAM,

                    uri
                )

                addFlags(

                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )

                setPackage(
                    "com.whatsapp"
                )
            }

        context.startActivity(

            Intent.createChooser(

                intent,

                "Bagikan Struk"
            )
        )

    } catch (e: Exception) {

        e.printStackTrace()

        Toast.makeText(

            context,

            "WhatsApp tidak ditemukan",

            Toast.LENGTH_SHORT

        ).show()
    }
}
