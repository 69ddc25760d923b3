/*
 * Shows a stock report screen and exports stock history to PDF or Excel files. LaporanStokScreen
 * collects the stock and history streams from the app database into two list states. On every
 * recomposition it derives counts and MASUK/KELUAR totals from those lists and lays out a header,
 * statistic cards, the active stock card and the two history sections as items of one LazyColumn.
 * The list states go to the section builders as state holders, while the table composables take
 * plain lists and totals. The export functions pick the incoming or outgoing layout by whether the
 * title contains "Masuk", write a fixed-name file to the app's external files directory and open
 * it in a viewer through a FileProvider content URI.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Element
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.StockEntity
import com.quavilio.kasirqlaundry.data.local.entity.StockHistoryEntity
import java.io.File
import java.io.FileOutputStream
import jxl.Workbook
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.IconButton
import androidx.compose.runtime.MutableState

/**
 * Builds the report from two live database streams; every figure below is recomputed from the
 * current lists on each recomposition, so nothing besides the two list states is kept between
 * frames.
 */
@Composable
fun LaporanStokScreen(
    navController: NavController,
    onBack: () -> Unit
) {

    val context = LocalContext.current

    // Looked up on each recomposition; only the two effects below use it, to open the streams.
    val db   = AppDatabase.getDatabase(context)
    val scope = rememberCoroutineScope()

    // Each list is kept as a MutableState holder as well as a delegate, because the section
    // builders passed to item(content = ...) take the holder itself rather than a snapshot of the
    // list.
    val stockListState = remember { mutableStateOf<List<StockEntity>>(emptyList()) }
    var stockList by stockListState
    val historyListState = remember { mutableStateOf<List<StockHistoryEntity>>(emptyList()) }
    var historyList by historyListState

    // The Unit key starts this effect once when the screen enters composition and cancels it when
    // the screen leaves; each emission replaces the whole list and triggers recomposition.
    LaunchedEffect(Unit) {
        db.stockDao().getAllStock().collect { stockList = it }
    }

    // collect only returns when its flow completes, so the history stream needs its own effect
    // instead of following the stock collection in the one above.
    LaunchedEffect(Unit) {
        db.stockHistoryDao().getAllHistory().collect { historyList = it }
    }

    // The type is trimmed and upper-cased first, so a row stored as " masuk" counts here; the
    // export functions compare tipe to the exact text "MASUK" or "KELUAR", so such a row is left
    // out of the exported tables and summaries.
    val stokMasuk = historyList.filter { it.tipe.trim().uppercase() == "MASUK" }

    val stokKeluar = historyList.filter { it.tipe.trim().uppercase() == "KELUAR" }

    val totalProduk = stockList.size
    val totalQty = stockList.sumOf { it.qty }
    // A product counts as running low at five or fewer, the same threshold the stock card uses for
    // red text: qty 5 is counted, qty 6 is not.
    val stokMenipis = stockList.count { it.qty <= 5 }

    var totalKeluar by remember {
        mutableStateOf("")
    }

    var sisaStok by remember {
        mutableStateOf("")
    }

    val totalStokMasuk = stokMasuk.sumOf {
        it.qty
    }

    val totalStokKeluar = stokKeluar.sumOf {
        it.qty
    }

    // Can go negative when more has left than arrived; for example 30 in and 12 out gives 18,
    // while 5 in and 8 out gives -3.
    val sisaStokHitung = totalStokMasuk - totalStokKeluar

    // The scaffold's padding is applied to the LazyColumn so the list does not draw under any
    // scaffold slots.
    Scaffold(
        containerColor = Color(0xFFF5F5F5)
    ) { padding ->

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {

            // =====================
            // HEADER
            // =====================
            item {
                LaporanHeader(onBack)
            }

            // =====================
            // STATISTIK
            // =====================
            item {
                // Receives the three counts by value, so the cards redraw whenever the stock list
                // emits.
                StatistikSection(
                    totalProduk = totalProduk,
                    totalQty = totalQty,
                    stokMenipis = stokMenipis
                )
            }

            // =====================
            // STOK AKTIF
            // =====================
            item(content = LaporanStokCardBody(stockListState))

            // =====================
            // RIWAYAT STOK MASUK
            // =====================
            // Each table is a single LazyColumn item, so all of its rows are composed together
            // rather than lazily.
            item(content = LaporanStokMasukSection(stokMasuk, totalStokMasuk, totalStokKeluar, sisaStokHitung, historyListState))

            // =====================
            // RIWAYAT STOK KELUAR
            // =====================
            item(content = LaporanStokKeluarSection(stokKeluar, totalStokMasuk, totalStokKeluar, sisaStokHitung, historyListState))

            // Bottom gap so the last table does not end flush against the screen edge.
            item {
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

/**
 * A dark red bar whose back button only calls onBack; it does not navigate by itself.
 */
@Composable
fun LaporanHeader(onBack: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFF8B0000))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali", tint = Color.White)
        }
        Text("Laporan Stok", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Each card gets weight(1f), so the three cards share the row width equally whatever their numbers
 * are.
 */
@Composable
fun StatistikSection(totalProduk: Int, totalQty: Int, stokMenipis: Int) {
    Row(
        Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        StatistikMiniCard("Produk", totalProduk.toString(), Icons.Default.Inventory2, Color(0xFF1E88E5), Modifier.weight(1f))
        StatistikMiniCard("Total Qty", totalQty.toString(), Icons.Default.Numbers, Color(0xFF2E7D32), Modifier.weight(1f))
        StatistikMiniCard("Menipis", stokMenipis.toString(), Icons.Default.Warning, Color(0xFFD32F2F), Modifier.weight(1f))
    }
}

/** Content of the white stock card: every product with its quantity; five or fewer reads red. */
internal fun LaporanStokCardContent(
    stockListDelegate: MutableState<List<StockEntity>>
): @Composable ColumnScope.() -> Unit = {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The title always shows; the empty-state text appears only when the list is empty, and
        // the loop below then draws nothing.
        Text("Stok Aktif", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        if (stockListDelegate.value.isEmpty()) Text("Belum ada stok", color = Color.Gray)
        // The value is read inside the composable lambda, so replacing the stock list recomposes
        // this card.
        stockListDelegate.value.forEach { stok ->
            Row {
                Text("${stok.namaProduk} (${stok.merkProduk})", Modifier.weight(1f))
                // Quantities of five or fewer turn red, matching the low-stock count on the
                // statistics card; other rows keep the default text colour.
                Text("${stok.qty} ${stok.ukuranBerat}", color = if (stok.qty <= 5) Color.Red else Color.Unspecified, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * The caller's modifier goes to the Card, so a weight set inside StatistikSection's Row sizes the
 * whole card.
 */
@Composable
fun StatistikMiniCard(
    title: String,
    value: String,
    icon: ImageVector,
    color: Color,
    modifier: Modifier = Modifier
) {

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp)
    ) {

        Column(
            modifier = Modifier.padding(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = color
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = value,
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp
            )

            Text(
                text = title,
                color = Color.Gray,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * A generic history table that draws rows in the order given, with fixed column widths that add up
 * to 680dp.
 */
@Composable
fun TableHistory(
    list: List<StockHistoryEntity>,
    color: Color
) {

    // The horizontal scroll lets the fixed-width columns run wider than the screen without being
    // squeezed.
    Column(
        Modifier
            .padding(horizontal = 16.dp)
            .horizontalScroll(
                rememberScrollState()
            )
    ) {

        Row(
            Modifier
                .background(
                    color,
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp
                    )
                )
                .padding(vertical = 14.dp)
        ) {

            HeaderCell("Tanggal", 140.dp)
            HeaderCell("Produk", 160.dp)
            HeaderCell("Qty", 80.dp)
            HeaderCell("Kasir", 120.dp)
            HeaderCell("Catatan", 180.dp)
        }

        // Even indexes are white and odd ones light grey, giving alternating row shading.
        list.forEachIndexed { i, item ->

            Row(
                Modifier
                    .background(
                        if (i % 2 == 0)
                            Color.White
                        else
                            Color(
                                0xFFF8F8F8
                            )
                    )
                    .padding(vertical = 12.dp)
            ) {

                BodyCell(item.tanggal, 140.dp)
                BodyCell(item.namaProduk, 160.dp)
                BodyCell(item.qty.toString(), 80.dp)
                BodyCell(item.namaKasir, 120.dp)
                BodyCell(item.catatan, 180.dp)
            }
        }
    }
}

/**
 * A fixed width keeps header and body columns aligned, so each header must use the same width as
 * the body cell under it.
 */
@Composable
fun HeaderCell(text: String, width: Dp) {
    Text(
        text,
        Modifier.width(width),
        color = Color.White,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Body text is 13sp against the default header size, in the same fixed-width column.
 */
@Composable
fun BodyCell(text: String, width: Dp) {
    Text(
        text,
        Modifier.width(width),
        fontSize = 13.sp
    )
}

/**
 * list is drawn in the table, while historyList, the full history, goes to the exports, which
 * filter it themselves; the three totals are only passed through to the export calls.
 */
@Composable
fun TableStokMasuk(
    list: List<StockHistoryEntity>,
    historyList: List<StockHistoryEntity>,
    totalMasuk: Int,
    totalKeluar: Int,
    sisaStok: Int
) {

    val context = LocalContext.current

    Column(
        Modifier
            .padding(horizontal = 16.dp)
    ) {

        // =====================
        // EXPORT BUTTON
        // =====================
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {

            // The export runs synchronously inside the click handler, writing the file and
            // launching the viewer before the handler returns.
            SmallExportButton(
                "Export PDF",
                Color(0xFFD32F2F)
            ) {

                // The title must contain "Masuk" for exportPdf to produce the incoming layout.
                exportPdf(
                    context = context,
                    fileName = "stok_masuk.pdf",
                    title = "Laporan Stok Masuk",
                    list = historyList,
                    totalMasuk = totalMasuk,
                    totalKeluar = totalKeluar,
                    sisaStok = sisaStok
                )
            }

            SmallExportButton(
                "Export Excel",
                Color(0xFF2E7D32)
            ) {

                // Uses the same title test as the PDF export to choose the incoming columns.
                exportExcel(
                    context = context,
                    fileName = "stok_masuk.xls",
                    title = "Laporan Stok Masuk",
                    list = historyList,
                    totalMasuk = totalMasuk,
                    totalKeluar = totalKeluar,
                    sisaStok = sisaStok
                )
            }
        }

        Spacer(Modifier.height(14.dp))

        // =====================
        // TABEL
        // =====================
        Column(
            Modifier
                .horizontalScroll(
                    rememberScrollState()
                )
        ) {

            // HEADER
            Row(
                Modifier
                    .background(
                        Color(0xFF2E7D32),
                        RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp
                        )
                    )
                    .padding(vertical = 14.dp)
            ) {

                // Six on-screen columns; the exports use five, with no number column.
                HeaderCell("Nomor", 80.dp)
                HeaderCell("Tanggal Masuk", 160.dp)
                HeaderCell("Nama Produk", 180.dp)
                HeaderCell("Qty Masuk", 120.dp)
                HeaderCell("Nama Kasir", 160.dp)
                HeaderCell("Status", 120.dp)
            }

            // DATA
            list.reversed().forEachIndexed { i, item ->

                val status =
                    if (item.qty <= 0)
                        "Habis"
                    else
                        "Tersedia"

                // i counts positions after list.reversed(), so numbering and shading follow the
                // reversed order: with a list [a, b, c], c is row 1 on a white background.
                Row(
                    Modifier
                        .background(
                            if (i % 2 == 0)
                                Color.White
                            else
                                Color(
                                    0xFFF8F8F8
                                )
                        )
                        .padding(vertical = 12.dp)
                ) {

                    // The number is the display position plus one, not an id from the database.
                    BodyCell(
                        (i + 1).toString(),
                        80.dp
                    )

                    BodyCell(
                        item.tanggal,
                        160.dp
                    )

                    BodyCell(
                        item.namaProduk,
                        180.dp
                    )

                    BodyCell(
                        item.qty.toString(),
                        120.dp
                    )

                    BodyCell(
                        item.namaKasir,
                        160.dp
                    )

                    // Status is "Habis" when the history qty is zero or negative, otherwise
                    // "Tersedia"; it is derived from this entry alone, not from current stock.
                    BodyCell(
                        status,
                        120.dp
                    )
                }
            }
        }
    }
}

/**
 * Mirrors TableStokMasuk for outgoing entries: red header, "Keluar" labels and a note column in
 * place of the status column.
 */
@Composable
fun TableStokKeluar(
    list: List<StockHistoryEntity>,
    historyList: List<StockHistoryEntity>,
    totalMasuk: Int,
    totalKeluar: Int,
    sisaStok: Int
) {

    val context = LocalContext.current

    Column(
        Modifier.padding(horizontal = 16.dp)
    ) {

        // =====================
        // EXPORT BUTTON
        // =====================
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {

            SmallExportButton(
                "Export PDF",
                Color(0xFFD32F2F)
            ) {

                // The "Keluar" title fails the "Masuk" test inside exportPdf, so the outgoing
                // layout is chosen.
                exportPdf(
                    context = context,
                    fileName = "stok_keluar.pdf",
                    title = "Laporan Stok Keluar",
                    list = historyList,
                    totalMasuk = totalMasuk,
                    totalKeluar = totalKeluar,
                    sisaStok = sisaStok
                )
            }

            SmallExportButton(
                text = "Export Excel",
                color = Color(0xFF2E7D32)
            ) {

                exportExcel(
                    context = context,
                    fileName = "stok_keluar.xls",
                    title = "Laporan Stok Keluar",
                    list = historyList,
                    totalMasuk = totalMasuk,
                    totalKeluar = totalKeluar,
                    sisaStok = sisaStok
                )
            }
        }

        Spacer(Modifier.height(14.dp))

        // =====================
        // TABEL
        // =====================
        Column(
            Modifier
                .horizontalScroll(
                    rememberScrollState()
                )
        ) {

            // HEADER
            Row(
                Modifier
                    .background(
                        Color(0xFFD32F2F),
                        RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp
                        )
                    )
                    .padding(vertical = 14.dp)
            ) {

                HeaderCell("Nomor", 80.dp)
                HeaderCell("Tanggal Keluar", 160.dp)
                HeaderCell("Nama Produk", 180.dp)
                HeaderCell("Qty Keluar", 120.dp)
                HeaderCell("Nama Kasir", 160.dp)
                // The wider note column matches the 180dp width used by TableHistory.
                HeaderCell("Catatan", 180.dp)
            }

            // DATA
            list.reversed().forEachIndexed { i, item ->

                Row(
                    Modifier
                        .background(
                            if (i % 2 == 0)
                                Color.White
                            else
                                Color(
                                    0xFFF8F8F8
                                )
                        )
                        .padding(vertical = 12.dp)
                ) {

                    BodyCell(
                        (i + 1).toString(),
                        80.dp
                    )

                    BodyCell(
                        item.tanggal,
                        160.dp
                    )

                    BodyCell(
                        item.namaProduk,
                        180.dp
                    )

                    BodyCell(
                        item.qty.toString(),
                        120.dp
                    )

                    BodyCell(
                        item.namaKasir,
                        160.dp
                    )

                    BodyCell(
                        item.catatan,
                        180.dp
                    )
                }
            }
        }
    }
}

/**
 * A compact coloured button shared by all four export actions.
 */
@Composable
fun SmallExportButton(
    text: String,
    color: Color,
    onClick: () -> Unit
) {

    // The 34dp height with zero vertical padding leaves just room for the 11sp label.
    Button(
        onClick = onClick,
        modifier = Modifier.height(34.dp),
        shape = RoundedCornerShape(10.dp),

        colors = ButtonDefaults.buttonColors(
            containerColor = color
        ),

        contentPadding = PaddingValues(
            horizontal = 12.dp,
            vertical = 0.dp
        )
    ) {

        Text(
            text = text,
            color = Color.White,
            fontSize = 11.sp
        )
    }
}
/**
 * Writes a PDF with a title, one table of either MASUK or KELUAR entries, and a per-product
 * summary, then opens it in a viewer. The same fileName always overwrites the previous export, and
 * any exception, including a missing viewer, ends in a toast instead of propagating.
 */
fun exportPdf(
    context: android.content.Context,
    fileName: String,
    title: String,
    list: List<StockHistoryEntity>,
    totalMasuk: Int,
    totalKeluar: Int,
    sisaStok: Int
) {

    try {

        val file = File(
            context.getExternalFilesDir(null),
            fileName
        )

        // An A4 iText document; content can only be added between open() and close().
        val document = com.itextpdf.text.Document(
            PageSize.A4
        )

        // Binding the writer to the document must happen before open(), or the pages are never
        // written to the stream; closing the document later also closes this FileOutputStream.
        PdfWriter.getInstance(
            document,
            FileOutputStream(file)
        )

        document.open()

        // =========================
        // JUDUL
        // =========================

        val titleFont = com.itextpdf.text.Font(
            com.itextpdf.text.Font.FontFamily.HELVETICA,
            18f,
            com.itextpdf.text.Font.BOLD
        )

        val titleParagraph = Paragraph(
            title,
            titleFont
        ).apply {

            alignment = Element.ALIGN_CENTER
        }

        document.add(titleParagraph)

        // A paragraph holding a single space serves as a blank line between the title and the
        // table.
        document.add(Paragraph(" "))

        // =========================
        // TABLE
        // =========================

        if (title.contains("Masuk")) {

            // Cells fill left to right, five to a row, so every entry must add exactly five cells
            // or the rows shift out of step with the headers.
            val table = PdfPTable(5).apply{
                widthPercentage = 100f
            }

            val headers = listOf(
                "Tanggal",
                "Nama Produk",
                "Qty Masuk",
                "Nama Kasir",
                "Status"
            )

            headers.forEach {

                // The cell is created with a plain phrase, and its phrase is then replaced with a
                // white bold one so the text shows on the green background.
                val cell = PdfPCell(Phrase(it))

                cell.backgroundColor =
                    BaseColor(46,125,50)

                val font = com.itextpdf.text.Font(
                    com.itextpdf.text.Font.FontFamily.HELVETICA,
                    11f,
                    com.itextpdf.text.Font.BOLD,
                    BaseColor.WHITE
                )

                cell.phrase = Phrase(
                    it,
                    font
                )

                table.addCell(cell)
            }

            list
                .filter {
                    // Exact match: a tipe of "masuk" or "MASUK " is not included here, unlike the
                    // on-screen lists.
                    it.tipe == "MASUK"
                }
                .sortedByDescending {
                    // Compares tanggal as text, so the order is newest first only when the stored
                    // date format sorts that way as text.
                    it.tanggal
                }
                .forEach { item ->

                    val status =
                        if (item.qty <= 0) {

                            "Habis"

                        } else {

                            "Tersedia"
                        }

                    // The addCell(String) overload uses the table's default cell style, plain and
                    // left aligned.
                    table.addCell(item.tanggal)
                    table.addCell(item.namaProduk)
                    table.addCell(item.qty.toString())
                    table.addCell(item.namaKasir)

                    val cell = PdfPCell(Phrase(status))

                    cell.horizontalAlignment =
                        Element.ALIGN_CENTER

                    // "Habis" cells get a red background and "Tersedia" cells a green one, both
                    // with white bold 10pt text.
                    if(status == "Habis"){

                        cell.backgroundColor =
                            BaseColor(211,47,47)

                        val font = com.itextpdf.text.Font(
                            com.itextpdf.text.Font.FontFamily.HELVETICA,
                            10f,
                            com.itextpdf.text.Font.BOLD,
                            BaseColor.WHITE
                        )

                        cell.phrase = Phrase(status, font)

                    } else {

                        cell.backgroundColor =
                            BaseColor(46,125,50)

                        val font = com.itextpdf.text.Font(
                            com.itextpdf.text.Font.FontFamily.HELVETICA,
                            10f,
                            com.itextpdf.text.Font.BOLD,
                            BaseColor.WHITE
                        )

                        cell.phrase = Phrase(status, font)
                    }

                    table.addCell(cell)
                }

            document.add(table)

        } else {

            // The outgoing branch also uses five columns, with a note column in place of status
            // and every cell in the default style.
            val table = PdfPTable(5)

            table.widthPercentage = 100f

            val headers = listOf(
                "Tanggal",
                "Nama Produk",
                "Qty Keluar",
                "Nama Kasir",
                "Catatan"
            )

            headers.forEach {

                val cell = PdfPCell(Phrase(it))

                // Red header background, matching the on-screen outgoing table.
                cell.backgroundColor =
                    BaseColor(211, 47, 47)

                val font = com.itextpdf.text.Font(
                    com.itextpdf.text.Font.FontFamily.HELVETICA,
                    11f,
                    com.itextpdf.text.Font.BOLD,
                    BaseColor.WHITE
                )

                cell.phrase = Phrase(
                    it,
                    font
                )

                table.addCell(cell)
            }

            list
                .filter {
                    // Exact match on "KELUAR", the same rule as the incoming branch.
                    it.tipe == "KELUAR"
                }
                .sortedByDescending {
                    it.tanggal
                }
                .forEach { item ->

                    table.addCell(item.tanggal)
                    // Five cells per entry keep each row aligned with the five headers.
                    table.addCell(item.namaProduk)
                    table.addCell(item.qty.toString())
                    table.addCell(item.namaKasir)
                    table.addCell(item.catatan)
                }

            document.add(table)
        }

        // =========================
        // RINGKASAN PER PRODUK
        // =========================

        val groupedProduk = list.groupBy { it.namaProduk }

        // Groups the whole unfiltered list, so both reports end with a summary for every product
        // in either direction; groupBy keeps the order in which products first appear. For
        // example, a product with MASUK 10 and 5 and KELUAR 4 shows 15 in, 4 out and 11 remaining.
        groupedProduk.forEach { (namaProduk, dataProduk) ->

            val masukProduk =
                dataProduk
                    .filter { it.tipe == "MASUK" }
                    .sumOf { it.qty }

            val keluarProduk =
                dataProduk
                    .filter { it.tipe == "KELUAR" }
                    .sumOf { it.qty }

            // Remaining stock is derived only from this history, so it can be negative when more
            // left than arrived.
            val sisaProduk =
                masukProduk - keluarProduk

            document.add(
                Paragraph("Produk : $namaProduk")
            )

            document.add(
                Paragraph("   • Stok Masuk : $masukProduk")
            )

            document.add(
                Paragraph("   • Stok Keluar : $keluarProduk")
            )

            document.add(
                Paragraph("   • Sisa Stok : $sisaProduk")
            )

            // A blank line separates the product blocks.
            document.add(Paragraph(" "))
        }

        // Closing finishes the PDF and releases the file, so it must come before the viewer is
        // started.
        document.close()

        // getUriForFile needs a provider declared with this authority whose paths cover the file;
        // otherwise it throws and the catch shows the error toast.
        val uri =
            androidx.core.content.FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                file
            )

        // The read-grant flag lets the viewer open the content URI, and NEW_TASK lets this start
        // from a context that may not be an Activity.
        val intent =
            Intent(Intent.ACTION_VIEW).apply {

                setDataAndType(
                    uri,
                    "application/pdf"
                )

                addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )

                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }

        // Throws ActivityNotFoundException when no installed app handles PDFs, which the catch
        // turns into a toast.
        context.startActivity(intent)

    } catch (e: Exception) {

        // Shows the exception message with an "Error PDF" prefix; the partly written file stays on
        // disk.
        Toast.makeText(
            context,
            "Error PDF: ${e.message}",
            Toast.LENGTH_LONG
        ).show()
    }
}

/**
 * Writes an .xls sheet with a merged title in row 0, headers in row 2, the filtered entries from
 * row 3 on, and a per-product summary lower down, then opens it. Like exportPdf, a fixed fileName
 * overwrites the previous file and failures end in a toast.
 */
fun exportExcel(
    context: android.content.Context,
    fileName: String,
    title: String,
    list: List<StockHistoryEntity>,
    totalMasuk: Int,
    totalKeluar: Int,
    sisaStok: Int
) {

    try {

        val file = File(
            context.getExternalFilesDir(null),
            fileName
        )

        // Nothing reaches the file until workbook.write() is called further down.
        val workbook =
            Workbook.createWorkbook(file)

        val sheet =
            workbook.createSheet(
                "Laporan Stok",
                0
            )

        // =========================
        // FORMAT FONT
        // =========================

        val titleFont =
            WritableFont(
                WritableFont.ARIAL,
                16,
                WritableFont.BOLD
            )

        // White bold 11pt text, used on the dark green header cells and in the summary labels.
        val headerFont =
            WritableFont(
                WritableFont.ARIAL,
                11,
                WritableFont.BOLD
            )

        headerFont.setColour(Colour.WHITE)

        val bodyFont =
            WritableFont(
                WritableFont.ARIAL,
                10
            )

        bodyFont.setColour(Colour.BLACK)

        // Shared by both status formats, so only their background colour tells "Habis" and
        // "Tersedia" apart.
        val statusFont =
            WritableFont(
                WritableFont.ARIAL,
                10,
                WritableFont.BOLD
            )

        statusFont.setColour(Colour.WHITE)

        // =========================
        // FORMAT TITLE
        // =========================

        val titleFormat =
            WritableCellFormat(titleFont)

        titleFormat.setAlignment(
            jxl.format.Alignment.CENTRE
        )

        titleFormat.setVerticalAlignment(
            jxl.format.VerticalAlignment.CENTRE
        )

        // =========================
        // FORMAT HEADER
        // =========================

        val headerFormat =
            WritableCellFormat(headerFont)

        headerFormat.setBackground(
            Colour.DARK_GREEN
        )

        headerFormat.setBorder(
            Border.ALL,
            BorderLineStyle.THIN
        )

        headerFormat.setAlignment(
            jxl.format.Alignment.CENTRE
        )

        headerFormat.setVerticalAlignment(
            jxl.format.VerticalAlignment.CENTRE
        )

        // Lets long header text wrap inside the column widths set further down instead of spilling
        // into the next cell.
        headerFormat.wrap = true

        // =========================
        // FORMAT BODY
        // =========================

        val bodyFormat =
            WritableCellFormat(bodyFont)

        bodyFormat.setBorder(
            Border.ALL,
            BorderLineStyle.THIN
        )

        bodyFormat.setVerticalAlignment(
            jxl.format.VerticalAlignment.CENTRE
        )

        // Wrapping lets long product names or notes stay inside their bordered cells.
        bodyFormat.wrap = true

        // =========================
        // FORMAT GENAP
        // =========================

        val evenFormat =
            WritableCellFormat(bodyFormat)

        // Built by copying bodyFormat, so it keeps the border, alignment and wrap and changes only
        // the background to light grey.
        evenFormat.setBackground(
            Colour.GRAY_25
        )

        // =========================
        // FORMAT AVAILABLE
        // =========================

        val availableFormat =
            WritableCellFormat(statusFont)

        // Used only for "Tersedia" status cells.
        availableFormat.setBackground(
            Colour.BRIGHT_GREEN
        )

        availableFormat.setBorder(
            Border.ALL,
            BorderLineStyle.THIN
        )

        availableFormat.setAlignment(
            jxl.format.Alignment.CENTRE
        )

        // =========================
        // FORMAT EMPTY
        // =========================

        val emptyFormat =
            WritableCellFormat(statusFont)

        // Used only for "Habis" status cells.
        emptyFormat.setBackground(
            Colour.RED
        )

        emptyFormat.setBorder(
            Border.ALL,
            BorderLineStyle.THIN
        )

        emptyFormat.setAlignment(
            jxl.format.Alignment.CENTRE
        )

        // =========================
        // JUDUL
        // =========================

        sheet.mergeCells(0,0,5,0)

        // Placed at (0,0) after cells 0–5 of row 0 are merged, so the fixed heading spans the
        // table; the title argument does not change this text.
        sheet.addCell(
            Label(
                0,
                0,
                "LAPORAN STOK BARANG",
                titleFormat
            )
        )

        // =========================
        // HEADER
        // =========================

        val headers =
            if (title.contains("Masuk")) {

                listOf(
                    "Tanggal",
                    "Nama Produk",
                    "Qty Masuk",
                    "Nama Kasir",
                    "Status"
                )

            } else {

                listOf(
                    "Tanggal",
                    "Nama Produk",
                    "Qty Keluar",
                    "Nama Kasir",
                    "Catatan"
                )
            }

        // Headers go on row 2, leaving row 1 blank under the merged title.
        headers.forEachIndexed { index, text ->

            sheet.addCell(
                Label(
                    index,
                    2,
                    text,
                    headerFormat
                )
            )
        }

        // =========================
        // DATA
        // =========================

        val filteredData =
            if (title.contains("Masuk")) {

                // Same exact-match filter and text-based date order as the PDF export.
                list
                    .filter {
                        it.tipe == "MASUK"
                    }
                    .sortedByDescending {
                        it.tanggal
                    }

            } else {

                list
                    .filter {
                        it.tipe == "KELUAR"
                    }
                    .sortedByDescending {
                        it.tanggal
                    }
            }

        // Data starts at row 3, right under the headers: index 0 goes to row 3, index 4 to row 7.
        filteredData.forEachIndexed { index, item ->

            val row = index + 3

            // Selang-seling warna baris
            val currentFormat =
                if (index % 2 == 0) {

                    bodyFormat

                } else {

                    // evenFormat falls on odd indexes, so the grey rows are the second, fourth and
                    // so on of the data block.
                    evenFormat
                }

            sheet.addCell(
                Label(
                    0,
                    row,
                    item.tanggal,
                    currentFormat
                )
            )

            sheet.addCell(
                Label(
                    1,
                    row,
                    item.namaProduk,
                    currentFormat
                )
            )

            // The title test runs again for each row, so the row cells always match the header set
            // chosen above.
            if (title.contains("Masuk")) {

                val status =

                    if (item.qty <= 0) {

                        "Habis"

                    } else {

                        "Tersedia"
                    }

                sheet.addCell(
                    Label(
                        2,
                        row,
                        item.qty.toString(),
                        currentFormat
                    )
                )

                sheet.addCell(
                    Label(
                        3,
                        row,
                        item.namaKasir,
                        currentFormat
                    )
                )

                // Only the status cell uses its own format, which overrides the alternating
                // shading for that column.
                sheet.addCell(
                    Label(
                        4,
                        row,
                        status,
                        if (status == "Habis") {
                            emptyFormat
                        } else {
                            availableFormat
                        }
                    )
                )

            } else {

                sheet.addCell(
                    Label(
                        2,
                        row,
                        item.qty.toString(),
                        currentFormat
                    )
                )

                sheet.addCell(
                    Label(
                        3,
                        row,
                        item.namaKasir,
                        currentFormat
                    )
                )

                // Outgoing rows put the note in column 4 in place of a status.
                sheet.addCell(
                    Label(
                        4,
                        row,
                        item.catatan,
                        currentFormat
                    )
                )
            }
        }

        // =========================
        // COLUMN WIDTH
        // =========================

        sheet.setColumnView(0,18)
        // Widths are in character units; columns 0–4 hold the table, and column 5 is the last one
        // covered by the merged title.
        sheet.setColumnView(1,28)
        sheet.setColumnView(2,12)
        sheet.setColumnView(3,22)
        sheet.setColumnView(4,15)
        sheet.setColumnView(5,28)

        // =========================
        // RINGKASAN PER PRODUK
        // =========================

        var rowRingkasan = list.size + 6

        val summaryTitleFormat =
            WritableCellFormat(headerFont)

        summaryTitleFormat.setBackground(
            Colour.DARK_RED
        )

        summaryTitleFormat.setBorder(
            Border.ALL,
            BorderLineStyle.THIN
        )

        summaryTitleFormat.setAlignment(
            jxl.format.Alignment.CENTRE
        )

        // The summary starts list.size + 6 rows down, counted over the whole history rather than
        // the filtered rows, so it always falls below the table: with 10 entries of which 4 are
        // MASUK, the data fills rows 3–6 and the summary title sits on row 16, merged across
        // columns 0–2.
        sheet.mergeCells(
            0,
            rowRingkasan,
            2,
            rowRingkasan
        )

        sheet.addCell(
            Label(
                0,
                rowRingkasan,
                "RINGKASAN STOK",
                summaryTitleFormat
            )
        )

        // Leaves one empty row between the summary title and the first product block.
        rowRingkasan += 2

        val grouped =
            list.groupBy {
                it.namaProduk
            }

        // Each product takes four rows (name, in, out, remaining) plus one blank row: a block
        // starting on row 18 fills rows 18–21, and the next starts on row 23.
        grouped.forEach { (namaProduk, items) ->

            val masukProduk =
                items
                    .filter { it.tipe == "MASUK" }
                    .sumOf { it.qty }

            val keluarProduk =
                items
                    .filter { it.tipe == "KELUAR" }
                    .sumOf { it.qty }

            // Remaining equals incoming minus outgoing for this product, taken over the full
            // history.
            val sisaProduk =
                masukProduk - keluarProduk

            // NAMA PRODUK
            sheet.addCell(
                Label(
                    0,
                    rowRingkasan,
                    "Produk",
                    headerFormat
                )
            )

            sheet.addCell(
                Label(
                    1,
                    rowRingkasan,
                    namaProduk,
                    bodyFormat
                )
            )

            rowRingkasan++

            // STOK MASUK
            sheet.addCell(
                Label(
                    0,
                    rowRingkasan,
                    "Stok Masuk",
                    headerFormat
                )
            )

            sheet.addCell(
                Label(
                    1,
                    rowRingkasan,
                    masukProduk.toString(),
                    bodyFormat
                )
            )

            rowRingkasan++

            // STOK KELUAR
            sheet.addCell(
                Label(
                    0,
                    rowRingkasan,
                    "Stok Keluar",
                    headerFormat
                )
            )

            sheet.addCell(
                Label(
                    1,
                    rowRingkasan,
                    keluarProduk.toString(),
                    bodyFormat
                )
            )

            rowRingkasan++

            // SISA STOK
            sheet.addCell(
                Label(
                    0,
                    rowRingkasan,
                    "Sisa Stok",
                    headerFormat
                )
            )

            sheet.addCell(
                Label(
                    1,
                    rowRingkasan,
                    sisaProduk.toString(),
                    bodyFormat
                )
            )

            // Skips the blank separator row before the next product.
            rowRingkasan += 2
        }

        // write() must come before close(); without it the workbook is closed with none of the
        // cells written.
        workbook.write()

        workbook.close()

        val uri =
            androidx.core.content.FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                file
            )

        val intent =
            Intent(Intent.ACTION_VIEW).apply {

                // The legacy Excel MIME type matches the .xls format that jxl produces.
                setDataAndType(
                    uri,
                    "application/vnd.ms-excel"
                )

                addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )

                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }

        // Throws when no app handles spreadsheets, which the catch reports with a toast.
        context.startActivity(intent)

    } catch (e: Exception) {

        // Shows the exception message with an "Error Excel" prefix; the file may be left
        // incomplete on disk.
        Toast.makeText(
            context,
            "Error Excel: ${e.message}",
            Toast.LENGTH_LONG
        ).show()
    }
}
