/*
 * The app's root screen. It builds the view models from the shared database, picks the start route
 * from the login settings, and creates a default admin account on first install. It sends
 * notification arguments to their screens, keeps premium-only navigation locked once the trial
 * ends, and shows an update dialog. A single isLockedState object is passed to the bottom bar, the
 * FAB, the nav content and navigateWithPremiumCheck, so a lock set by any of them reaches the
 * effect that forces the premium route. PremiumGuard shows the premium screen in place of locked
 * content.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.quavilio.kasirqlaundry.data.local.DatabaseProvider
import com.quavilio.kasirqlaundry.data.local.entity.UserEntity
import com.quavilio.kasirqlaundry.data.repository.KasRepository
import com.quavilio.kasirqlaundry.data.repository.UserRepository
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.ui.viewmodel.UserViewModel
import com.quavilio.kasirqlaundry.utils.AppUpdateManager
import com.quavilio.kasirqlaundry.utils.FirebasePremiumManager
import com.quavilio.kasirqlaundry.utils.PremiumManager
import com.quavilio.kasirqlaundry.utils.UpdateInfo
import com.quavilio.kasirqlaundry.utils.UserSession
import com.quavilio.kasirqlaundry.utils.checkAutoLogout
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel

/**
 * tujuanNotif is a route to open from a notification, and idTransaksi opens that transaction's
 * detail when it is above 0; the default 0 means no transaction was requested.
 */
@Composable
fun MainScreen(
    viewModel: DashboardViewModel,
    tujuanNotif: String? = null,
    idTransaksi: Int = 0
) {
    val navController =
        rememberNavController()
    val context =
        LocalContext.current

    // This is a plain value read on each recomposition, not state, so a change in premium status
    // only reaches the bottom bar when MainScreen recomposes for another reason.
    val isPremium =
        FirebasePremiumManager.isPremium(context)
    var showUpdateDialog by remember { mutableStateOf(false) }
    var updateInfo by remember { mutableStateOf<UpdateInfo?>(null) }
    // The MutableState object itself is kept, not just a delegated property, so the same instance
    // can be passed to children and helpers whose writes recompose this screen.
    val isLockedState = remember {
        // The trial starts before the first lock check, so a fresh install begins unlocked.
        PremiumManager.initInstallTime(context)
        mutableStateOf(
            PremiumManager.isTrialExpired(
                context
            ) && !FirebasePremiumManager.isPremium(
                context
            )
        )
    }
    var isLocked by isLockedState

    // Keyed on Unit, this runs once while MainScreen stays in composition, and it recomputes the
    // lock after the update check has started.
    LaunchedEffect(Unit) {
        AppUpdateManager.checkUpdate(context) { updateAvailable, info ->
            if (updateAvailable) {
                // The dialog below needs both this flag and updateInfo, and both are set in the
                // same callback.
                showUpdateDialog = true
                updateInfo = info
            }
        }
        PremiumManager.initInstallTime(context)

        isLocked = PremiumManager.isTrialExpired(context) && !FirebasePremiumManager.isPremium(context)
    }


    // =====================================
    // DATABASE + VIEWMODEL
    // =====================================
    val db =
        DatabaseProvider.getDatabase(
            context
        )

    // With remember and no keys, each view model is built once and survives recomposition, but it
    // is rebuilt whenever MainScreen leaves and re-enters composition, for example when the
    // activity is recreated.
    val laporanModel =
        remember {
            LaporanViewModel(
                db.orderDao(),
                db.orderItemDao(),
                db.kategoriDao(),
                db.layananDao(),
                db.pelangganDao()
            )
        }

    val userModel =
        remember {
            UserViewModel(
                UserRepository(
                    db.userDao()
                )
            )
        }

    val kasModel =
        remember {
            KasViewModel(
                KasRepository(
                    db.kasShiftDao(),
                    db.pengeluaranKasDao(),
                    db.orderDao()
                )
            )
        }

    val transaksiModel =
        remember {

            TransaksiViewModel(

                db.orderDao(),
                db.orderItemDao(),
                db.layananDao(),
                db.kategoriDao(),
                db.hargaLayananDao(),
                db.hargaKategoriDao(),
                db.pelangganDao(),
                db.hargaSatuanDao(),
                db.kasShiftDao(),
                db.paymentDao()
            )
        }

    // =====================================
    // CEK SETTING LOGIN + KASIR TERBATAS
    // =====================================
    val pref =
        context.getSharedPreferences(
            "pengaturan_user",
            Context.MODE_PRIVATE
        )

    // The default is true, so login is required unless the setting has been saved as false.
    val wajibLogin =
        pref.getBoolean(
            "wajib_login",
            true
        )

    val kasirTerbatas =
        pref.getBoolean(
            "akses_kasir_terbatas",
            false
        )

    // Ends the session first when auto logout is on and 8 hours have passed since login.
    checkAutoLogout(context)

    // This is read after checkAutoLogout, so a session that has just expired counts as logged out.
    val login =
        UserSession.isLogin(
            context
        )

    // =====================================
// SETUP ADMIN PERTAMA KALI INSTALL
// =====================================

    val appPref =
        context.getSharedPreferences(
            "app_state",
            Context.MODE_PRIVATE
        )

    // A missing key reads as true, so a new install takes the setup path below.
    val firstInstall =
        appPref.getBoolean(
            "first_install",
            true
        )

    if (firstInstall) {

        val scope =
            rememberCoroutineScope()

        // Keyed on Unit, this runs once per composition while the first_install flag is still set.
        LaunchedEffect(Unit) {

            val admin =
                db.userDao()
                    .getUserByUsername("admin")

            // The admin account is inserted only when the username is absent, so running this
            // again before the flag is saved does not add a duplicate.
            if (admin == null) {

                db.userDao().insertUser(

                    UserEntity(

                        nama = "Administrator",

                        username = "admin",

                        password = "admin",

                        role = "admin"

                    )
                )
            }

            // Cleared only once the admin exists: clearing it earlier recomposes this block away
            // and cancels the insert above.
            appPref.edit()
                .putBoolean(
                    "first_install",
                    false
                )
                .apply()
        }

        // Pastikan login dimatikan saat pertama kali install
        // sehingga user bisa login sebagai administrator
        UserSession.logout(context)
    }

    // =====================================
    // START DESTINATION
    // =====================================
    val startDestination =

        if (!wajibLogin) {

            "dashboard"

        } else {

            // When wajibLogin is false the start route is always the dashboard. When it is true,
            // the start route is dashboard with a session and login without one.
            if (login) {
                "dashboard"
            } else {
                "login"
            }
        }

    // =====================================
    // CURRENT ROUTE
    // =====================================
    val currentRoute =
        navController
            .currentBackStackEntryAsState()
            .value
            ?.destination
            ?.route

    // The role is read from the session on each recomposition and decides what the FAB offers.
    val role = UserSession.getRole(context)

    // =====================================
    // COLLECT DATA
    // =====================================


    val orderBaru by viewModel.orderBaru.collectAsState()

    // Keyed on both notification arguments, so a new pair of values runs the routing again.
    LaunchedEffect(tujuanNotif, idTransaksi) {

        // When login is required and there is no session, the user stays on the login start route
        // and the notification target is dropped.
        if (wajibLogin && !login) {
            return@LaunchedEffect
        }

        when {

            // idTransaksi wins over tujuanNotif. For example, idTransaksi = 15 with any
            // tujuanNotif opens "transaksi/15".
            idTransaksi > 0 ->
                navigateWithPremiumCheck(
                    context,
                    navController,
                    isLockedState,
                    "transaksi/$idTransaksi"
                )

            tujuanNotif != null ->
                navigateWithPremiumCheck(
                    context,
                    navController,
                    isLockedState,
                    tujuanNotif
                )
        }

    }



    // The empty list is shown until the flow first emits, so screens get an empty list rather than
    // null.
    val semuaTransaksi = transaksiModel.semuaTransaksi.collectAsState(
        emptyList()
    )

    // The DAO flows are collected directly here and passed down as State, so every screen shares
    // the same subscriptions.
    val orderItems = db.orderItemDao().getAll().collectAsState(
        initial = emptyList()
    )

    val pelanggans = db.pelangganDao().getAll().collectAsState(
        initial = emptyList()
    )

    // =====================================
    // UI
    // =====================================
    LaunchedEffect(isLocked) {
        // This reruns each time isLocked changes. The currentRoute check skips navigating when the
        // premium screen is already showing.
        if (isLocked && currentRoute != "premium") {
            navController.navigate("premium") {
                // popUpTo(0) clears the whole back stack, so Back cannot return to a locked
                // screen.
                popUpTo(0)
                launchSingleTop = true
            }
        }
    }

    // Each MainScreen* helper returns a composable lambda that is called at once. They all share
    // the same navController and isLockedState.
    Scaffold(

        bottomBar = {
            MainScreenBottomBar(
                currentRoute = currentRoute,
                context = context,
                navController = navController,
                isLocked = isLockedState,
                isPremium = isPremium
            )()

        },

        floatingActionButton = {
            MainScreenFabContent(
                currentRoute = currentRoute,
                role = role,
                context = context,
                navController = navController,
                isLocked = isLockedState
            )()
        }

    ) { innerPadding ->
        MainScreenNavContent(
            controller = navController,
            startDestination = startDestination,
            dashboardViewModel = viewModel,
            kasViewModel = kasModel,
            context = context,
            transaksiViewModel = transaksiModel,
            semuaTransaksi = semuaTransaksi,
            semuaItem = orderItems,
            semuaPelanggan = pelanggans,
            database = db,
            laporanViewModel = laporanModel,
            isLocked = isLockedState
        )(innerPadding)
    }
    if (showUpdateDialog && updateInfo != null) {
        // When force_update is true, a back press or outside tap does nothing and no "Nanti"
        // button is drawn, so the dialog stays up. "Update Sekarang" opens apk_url with
        // ACTION_VIEW and leaves the dialog in place.
        AlertDialog(
            onDismissRequest = {
                if (!(updateInfo!!.force_update)) {
                    showUpdateDialog = false
                }
            },

            confirmButton = {

                Button(
                    onClick = {

                        val intent =
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    updateInfo!!.apk_url
                                )
                            )

                        context.startActivity(
                            intent
                        )
                    }
                ) {

                    Text(
                        "Update Sekarang"
                    )
                }
            },

            dismissButton = {

                if (!(updateInfo!!.force_update)) {

                    // This button is only present for optional updates and just hides the dialog.
                    OutlinedButton(
                        onClick = {
                            showUpdateDialog = false
                        }
                    ) {

                        Text(
                            "Nanti"
                        )
                    }
                }
            },

            title = {

                Text(
                    "Update Tersedia"
                )
            },

            text = {

                Column {

                    Text(
                        "Versi terbaru tersedia"
                    )

                    Spacer(
                        modifier =
                            Modifier.height(
                                10.dp
                            )
                    )

                    // The changelog text from UpdateInfo is shown under the fixed heading.
                    Text(
                        updateInfo!!.changelog
                    )
                }
            }
        )
    }

}



/**
 * Recomputes the lock from the current trial and premium state on every call, so it catches a
 * trial that ends mid-session. Writing into the shared state also recomposes MainScreen and runs
 * its lock effect.
 */
fun navigateWithPremiumCheck(
    context: Context,
    navController: NavHostController,
    isLocked: MutableState<Boolean>,
    route: String
) {


    isLocked.value =
        PremiumManager.isTrialExpired(context) &&
                !FirebasePremiumManager.isPremium(context)

    if (isLocked.value) {

        // With launchSingleTop, repeated locked calls do not stack premium screens. Unlike
        // MainScreen's effect, this keeps the back stack.
        navController.navigate("premium") {
            launchSingleTop = true
        }

    } else {

        // The route is passed through unchanged, so the caller must give a route the nav graph
        // defines, such as "transaksi/15".
        navController.navigate(route)
    }
}



/**
 * When locked, this composes PremiumScreen with an empty callback in place of content, so the
 * content and its effects never run.
 */
@Composable
fun PremiumGuard(
    isLocked: Boolean,
    content: @Composable () -> Unit
) {

    if (isLocked) {

        PremiumScreen {}

    } else {

        content()
    }
}
