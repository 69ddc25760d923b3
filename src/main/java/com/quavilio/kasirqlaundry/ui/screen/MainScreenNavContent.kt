package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderItemEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel

/**
 * Acts as the content lambda for a screen scaffold. The same view model instances are handed to
 * every route, so their state outlives navigation rather than being scoped to a back stack entry.
 * Lists arrive as State so they are read inside the screens that observe them.
 */
private class MainScreenNavContent(
    private val controller: NavHostController,
    private val startDestination: String,
    private val dashboardViewModel: DashboardViewModel,
    private val kasViewModel: KasViewModel,
    private val context: Context,
    private val transaksiViewModel: TransaksiViewModel,
    private val semuaTransaksi: State<List<OrderEntity>>,
    private val semuaItem: State<List<OrderItemEntity>>,
    private val semuaPelanggan: State<List<PelangganEntity>>,
    private val database: AppDatabase,
    private val laporanViewModel: LaporanViewModel,
    private val isLocked: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // startDestination must name one of the routes declared below, or the graph cannot be
        // built. The padding keeps every destination clear of the scaffold's bars.
        NavHost(
            navController    = controller,
            startDestination = startDestination,
            modifier         = Modifier.padding(paddingValues)
        ) {
            // Login, the update screen and the stok routes get no isLocked; every other screen
            // shares the one MutableState, so a change made on any of them is seen by all.
            composable("login") { LoginScreen(controller) }

            // popBackStack returns false and does nothing when the dashboard is the only entry
            // left.
            composable("dashboard") {
                DashboardScreen(
                    isLocked = isLocked,
                    viewModel = dashboardViewModel,
                    kasViewModel = kasViewModel,
                    onNavigateBack = { controller.popBackStack() },
                    navController  = controller,
                    context = context,
                )
            }
            composable("transaksi") { TransaksiScreen(isLocked, controller, transaksiViewModel, kasViewModel) }
            // Route strings must match the navigate calls exactly. The back stack entry is ignored
            // here, so orderId is not handed to the screen by this lambda.
            composable("transaksi/{orderId}") {
                TransaksiDetailScreen(isLocked, controller, transaksiViewModel, kasViewModel)
            }
            composable("semua_transaksi") {
                SemuaTransaksiScreen(
                    navController    = controller,
                    viewModel        = transaksiViewModel,
                    semuaTransaksi   = semuaTransaksi,
                    semuaItem        = semuaItem,
                    semuaPelanggan   = semuaPelanggan
                )
            }

            composable("transaksi_lunas") {
                TransaksiLunasScreen(isLocked, controller, dashboardViewModel)
            }
            composable("order_baru") {
                OrderBaruScreen(isLocked, controller, dashboardViewModel)
            }
            composable("proses") {
                ProsesScreen(isLocked, controller, dashboardViewModel)
            }
            composable("selesai") {
                SelesaiScreen(isLocked, controller, dashboardViewModel)
            }
            composable("ambil") {
                AmbilScreen(isLocked, controller, dashboardViewModel)
            }
            composable("pembayaran_pending") {
                PembayaranPendingScreen(isLocked, controller, dashboardViewModel)
            }

            // These screens take the database directly instead of a view model.
            composable("kategori") { KategoriScreen(isLocked, database, controller, context) }
            composable("layanan") { LayananScreen(isLocked, database, controller, context) }
            composable("harga") { HargaScreen(isLocked, database, controller, context) }

            composable("pengaturan_stok") { PengaturanStokScreen(isLocked, controller) }

            composable("pelanggan") { PelangganScreen(isLocked, database, controller, context) }
            composable("pengaturan") { PengaturanScreen(isLocked, controller) }
            composable("pengaturan_aplikasi") { PengaturanAplikasiScreen(isLocked, controller) }
            composable("pengaturan_poin") { PengaturanPointScreen(isLocked, controller) }
            composable("pengaturan_printer") { PengaturanPrinterScreen(isLocked, controller) }
            composable("pengaturan_struk") { PengaturanStrukScreen(isLocked, controller) }
            composable("pengaturan_pembayaran") { PengaturanPembayaranScreen(isLocked, controller) }
            composable("pengaturan_kas") { PengaturanCashDrawerScreen(isLocked, controller) }
            composable("pengaturan_user") { PengaturanUserRoleScreen(isLocked, controller) }

            composable("laporan") {
                LaporanScreen(isLocked, controller, laporanViewModel)
            }
            composable("laporan_pendapatan") {
                LaporanPendapatanScreen(isLocked, controller, laporanViewModel)
            }
            composable("laporan_transaksi") {
                LaporanTransaksiScreen(isLocked, controller, laporanViewModel)
            }
            composable("laporan_pelanggan") {
                LaporanPelangganScreen(isLocked, controller, laporanViewModel)
            }
            // As with orderId, the nama path segment is not read here; a call that leaves it out
            // will not match this route.
            composable("laporan_detail_pelanggan/{nama}") {
                LaporanDetailPelangganScreen(isLocked, controller, laporanViewModel)
            }
            composable("laporan_status") {
                LaporanStatusScreen(isLocked, controller, laporanViewModel)
            }
            composable("laporan_lunas") {
                LaporanLunasScreen(isLocked, controller, laporanViewModel)
            }
            composable("laporan_dp") {
                LaporanDpScreen(isLocked, controller, laporanViewModel)
            }
            // This report takes the kas view model rather than the laporan one.
            composable("laporan_kasir") {
                LaporanKasirScreen(isLocked, controller, kasViewModel)
            }
            composable("laporan_poin") {
                LaporanPoinScreen(isLocked, controller, laporanViewModel)
            }
            composable("laporan_shift") {
                LaporanShiftScreen(isLocked, controller, transaksiViewModel, kasViewModel)
            }
            // pelangganId is carried only in the route; the screen gets the shared laporan view
            // model, not the id.
            composable("poin_pelanggan/{pelangganId}") {
                PoinPelangganScreen(isLocked, controller, laporanViewModel)
            }
            composable("laporan_harian") {
                LaporanHarianScreen(isLocked, controller, laporanViewModel)
            }
            composable("laporan_bulanan") {
                LaporanBulananScreen(isLocked, controller, laporanViewModel)
            }
            composable("laporan_analisa") {
                LaporanAnalisaScreen(isLocked, controller, laporanViewModel)
            }

            composable("pengeluaran") {
                PengeluaranScreen(isLocked, database, controller, kasViewModel)
            }
            composable("backup_restore") {
                BackupRestoreScreen(isLocked, controller)
            }
            composable("laporan_cetak") {
                LaporanCetakScreen(isLocked, controller)
            }
            // This screen takes the controller before isLocked, the reverse of the other screens.
            composable("premium") {
                PremiumScreen(controller, isLocked)
            }
            composable("update_aplikasi") {
                UpdateAplikasiScreen(controller)
            }

            composable("stok_screen") { StokScreen(controller) }
            // id is a query argument, unlike the path arguments above, and this lambda does not
            // read it.
            composable("tambah_stok?id={id}") {
                TambahStokScreen(navController = controller)
            }
            composable("stok_keluar") { StokKeluarScreen(controller) }
            composable("riwayat_stok/{namaProduk}") { RiwayatStokScreen(controller) }
            composable("laporan_stok") { LaporanStokScreen(controller) }

        }
    }
}
