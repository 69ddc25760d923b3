/*
 * Builds the app's navigation graph inside padding supplied by an enclosing layout. The
 * constructor takes the shared view models, the database, the context, three list states and the
 * lock flag once. invoke only forwards each of them to the routes that need them, one NavHost
 * destination per route string. Each destination hands its route the composable scope and its
 * NavBackStackEntry, so a route can read arguments from the entry. startDestination and every
 * navigate call elsewhere must use one of the route strings registered here.
 */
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
 * The class implements the composable function type itself, so an instance can be passed and
 * called wherever a content lambda taking PaddingValues is expected. No field is reassigned here,
 * and each field's value is passed on unchanged.
 */
internal class MainScreenNavContent(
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
        // The padding goes on the NavHost modifier, so every destination is laid out inside the
        // same insets.
        NavHost(
            navController    = controller,
            startDestination = startDestination,
            modifier         = Modifier.padding(paddingValues)
        ) {
            // Login, the update screen and the stok routes get no isLocked; every other screen
            // shares the one MutableState, so a change made on any of them is seen by all.
            // Each route's content is its route class; the class decides its premium guard.
            composable("login") { MainScreenLoginRoute(controller)(this, it) }

            composable("dashboard") {
                // Dashboard is called as a plain function taking the back stack entry first, not
                // built and then invoked with the scope. It is the one route given the context
                // without the database.
                DashboardRoute(it, isLocked, dashboardViewModel, kasViewModel, controller, context)
            }
            // This route and the orderId route below take the same four arguments but use
            // different classes. A bare "transaksi" and "transaksi/5" resolve to separate
            // destinations.
            composable("transaksi") { GuardedTransaksiRoute(isLocked, controller, transaksiViewModel, kasViewModel)(this, it) }
            // Route strings must match the navigate calls exactly. The route class reads orderId
            // from the back stack entry.
            composable("transaksi/{orderId}") {
                MainScreenPremiumGuardRoute(isLocked, controller, transaksiViewModel, kasViewModel)(this, it)
            }
            composable("semua_transaksi") {
                // This route also gets no isLocked. It is the only destination that receives the
                // three list states.
                SemuaTransaksiDestination(controller, transaksiViewModel, semuaTransaksi, semuaItem, semuaPelanggan)(this, it)
            }

            // These six dashboard routes, down to pembayaran_pending, each take the same three
            // arguments, and only the class differs.
            composable("transaksi_lunas") {
                TransaksiLunasDestination(isLocked, controller, dashboardViewModel)(this, it)
            }
            composable("order_baru") {
                OrderBaruDestination(isLocked, controller, dashboardViewModel)(this, it)
            }
            composable("proses") {
                MainScreenPremiumProses(isLocked, controller, dashboardViewModel)(this, it)
            }
            composable("selesai") {
                MainScreenPremiumSelesai(isLocked, controller, dashboardViewModel)(this, it)
            }
            composable("ambil") {
                MainScreenAmbilRoute(isLocked, controller, dashboardViewModel)(this, it)
            }
            composable("pembayaran_pending") {
                MainScreenPembayaranRoute(isLocked, controller, dashboardViewModel)(this, it)
            }
            // The kategori, layanan, harga and pelanggan routes each get the database and context.
            // The stok settings route gets only the lock flag and controller.
            composable("kategori") { KategoriRouteContent(isLocked, database, controller, context)(this, it) }
            composable("layanan") { LayananRouteContent(isLocked, database, controller, context)(this, it) }
            composable("harga") { GuardedHargaRoute(isLocked, database, controller, context)(this, it) }
            composable("pengaturan_stok") { GuardedStokRoute(isLocked, controller)(this, it) }
            composable("pelanggan") { GuardedPelangganRoute(isLocked, database, controller, context)(this, it) }

            composable("pengaturan") { GuardedPengaturanRoute(isLocked, controller)(this, it) }
            // These three settings screens are plain functions taking the back stack entry first,
            // like the dashboard.
            composable("pengaturan_aplikasi") { PengaturanAplikasiRoute(it, isLocked, controller) }
            composable("pengaturan_poin") { PengaturanPoinRoute(it, isLocked, controller) }
            composable("pengaturan_printer") { PengaturanPrinterRoute(it, isLocked, controller) }
            composable("pengaturan_struk") { StrukRouteContent(isLocked, controller)(this, it) }
            composable("pengaturan_pembayaran") { PembayaranRouteContent(isLocked, controller)(this, it) }
            composable("pengaturan_kas") { UangKasRouteContent(isLocked, controller)(this, it) }
            composable("pengaturan_user") { UserRouteContent(isLocked, controller)(this, it) }
            composable("laporan") {
                // Each report route down to laporan_analisa reads from laporanViewModel, except
                // laporan_kasir and laporan_shift.
                LaporanRouteContent(isLocked, controller, laporanViewModel)(this, it)
            }
            composable("laporan_pendapatan") {
                GuardedLaporanPendapatanRoute(isLocked, controller, laporanViewModel)(this, it)
            }
            composable("laporan_transaksi") {
                GuardedLaporanTransaksiRoute(isLocked, controller, laporanViewModel)(this, it)
            }
            composable("laporan_pelanggan") {
                GuardedLaporanPelangganRoute(isLocked, controller, laporanViewModel)(this, it)
            }
            // The route class reads the nama path segment; a call that leaves it out will not
            // match this route.
            composable("laporan_detail_pelanggan/{nama}") {
                // No navArgument list is declared, so the nama segment reaches the entry's
                // arguments as a string.
                GuardedLaporanDetailPelangganRoute(isLocked, controller, laporanViewModel)(this, it)
            }
            composable("laporan_status") {
                GuardedLaporanStatusRoute(isLocked, controller, laporanViewModel)(this, it)
            }
            composable("laporan_lunas") {
                GuardedLaporanLunasRoute(isLocked, controller, laporanViewModel)(this, it)
            }
            composable("laporan_dp") {
                GuardedLaporanPendingRoute(isLocked, controller, laporanViewModel)(this, it)
            }
            composable("laporan_kasir") {
                // The cashier report is fed from kasViewModel instead of laporanViewModel.
                GuardedLaporanKasirRoute(isLocked, controller, kasViewModel)(this, it)
            }
            composable("laporan_poin") {
                GuardedLaporanPoinRoute(isLocked, controller, laporanViewModel)(this, it)
            }
            composable("laporan_shift") {
                // The shift report is the only report route given both transaksiViewModel and
                // kasViewModel.
                GuardedLaporanShiftRoute(isLocked, controller, transaksiViewModel, kasViewModel)(this, it)
            }
            // pelangganId is carried in the route; the route class reads it, defaulting to 0.
            composable("poin_pelanggan/{pelangganId}") {
                // Since no argument type is declared, pelangganId arrives as a string. Any
                // conversion to a number is done by the route class.
                GuardedPoinPelangganRoute(isLocked, controller, laporanViewModel)(this, it)
            }
            composable("laporan_harian") {
                GuardedLaporanHarianRoute(isLocked, controller, laporanViewModel)(this, it)
            }
            composable("laporan_bulanan") {
                GuardedLaporanBulananRoute(isLocked, controller, laporanViewModel)(this, it)
            }
            composable("laporan_analisa") {
                GuardedAnalisaLaundryRoute(isLocked, controller, laporanViewModel)(this, it)
            }
            composable("pengeluaran") {
                // Pengeluaran is the only route given both the database and kasViewModel.
                PengeluaranRoute(isLocked, database, controller, kasViewModel)(this, it)
            }
            composable("backup_restore") {
                BackupRestoreRoute(isLocked, controller)(this, it)
            }
            composable("laporan_cetak") {
                LaporanCetakRoute(isLocked, controller)(this, it)
            }

            // This route takes the controller before isLocked, the reverse of the other routes.
            composable("premium") {
                PremiumRoute(controller, isLocked)(this, it)
            }
            composable("update_aplikasi") {
                UpdateAppRoute(controller)(this, it)
            }
            // The stok routes from here on get only the controller.
            composable("stok_screen") { StokRoute(controller)(this, it) }
            // id is a query argument, unlike the path arguments above; the route class reads it.
            composable("tambah_stok?id={id}") {
                TambahStokDestination(controller)(this, it)
            }
            composable("stok_keluar") { StokKeluarDestination(controller)(this, it) }
            // namaProduk is a path segment, so a navigate call must append it after
            // "riwayat_stok/" to match this route.
            composable("riwayat_stok/{namaProduk}") { RiwayatStokDestination(controller)(this, it) }
            composable("laporan_stok") { LaporanStokDestination(controller)(this, it) }
        }
    }
}
