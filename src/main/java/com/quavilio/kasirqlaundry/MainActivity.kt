/*
 * Boots the main screen: after initializing Firebase it opens the shared Room database and builds
 * a DashboardViewModel from three of its DAOs. It then asks for notification permission on Android
 * 13 and newer, reads the "pengaturan_app" settings, and either enqueues or cancels the unique
 * periodic "order_reminder" ReminderWorker job, so each launch re-applies the current settings.
 * Finally it composes MainScreen in a Material theme built from the stored dark-mode flag and
 * colour, passing on the notification target and transaction id from the launching intent.
 */
package com.quavilio.kasirqlaundry

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.quavilio.kasirqlaundry.data.local.DatabaseProvider
import com.quavilio.kasirqlaundry.ui.screen.MainScreen
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel
import com.quavilio.kasirqlaundry.worker.ReminderWorker
import java.util.concurrent.TimeUnit

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FirebaseApp.initializeApp(this)

        val db = DatabaseProvider.getDatabase(this)

        // A ViewModelProvider scoped to this activity keeps one DashboardViewModel across
        // configuration changes, so the factory runs only when none exists yet.
        val dashboardViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            // The cast is unchecked because the factory ignores modelClass and always returns a
            // DashboardViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DashboardViewModel(
                    db.orderDao(),
                    db.pelangganDao(),
                    db.paymentDao()
                ) as T
        })[DashboardViewModel::class.java]

        // ===============================
        // 🔔 BACA PENGATURAN NOTIFIKASI
        // ===============================
        val prefs = getSharedPreferences("pengaturan_app", Context.MODE_PRIVATE)
        // The defaults apply when a key was never saved: reminders are on and repeat every three
        // hours.
        val notifikasi = prefs.getBoolean("notifikasi", true)
        val reminderInterval = prefs.getString("reminder_interval", "3 Jam") ?: "3 Jam"

        // Minta izin notifikasi (Android 13 keatas)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The dialog appears asynchronously, so the scheduling below runs whether or not
                // the user grants the permission.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    100
                )
            }
        }

        // ===============================
        // 🔔 TENTUKAN JAM REMINDER
        // ===============================
        val hours = when (reminderInterval) {
            "30 Menit" -> 30L
            "1 Jam" -> 1L
            "3 Jam" -> 3L
            "6 Jam" -> 6L
            "12 Jam" -> 12L
            "24 Jam" -> 24L
            else -> 3L
        }

        // ===============================
        // 🔔 SCHEDULE WORK BERDASARKAN PENGATURAN
        // ===============================
        if (notifikasi) {
            // Minutes need their own branch because hours maps "30 Menit" to 30L, which in HOURS
            // would mean every 30 hours. Unknown labels fall back to 3, so "2 Jam" schedules a
            // reminder every 3 hours.
            val request = if (reminderInterval == "30 Menit") {
                PeriodicWorkRequestBuilder<ReminderWorker>(30, TimeUnit.MINUTES).build()
            } else {
                PeriodicWorkRequestBuilder<ReminderWorker>(hours, TimeUnit.HOURS).build()
            }

            // The unique name together with UPDATE means each launch updates the one
            // "order_reminder" job instead of adding another.
            WorkManager.getInstance(this)
                .enqueueUniquePeriodicWork(
                    "order_reminder",
                    ExistingPeriodicWorkPolicy.UPDATE,
                    request
                )
        } else {
            // Jika notifikasi dimatikan → hentikan reminder
            WorkManager.getInstance(this)
                .cancelUniqueWork("order_reminder")
        }

        // ===============================
        // 🌙 THEME
        // ===============================
        setContent {

            val isDark = AppPreferences.isDarkMode(this)
            val tema = AppPreferences.getTemaColor(this)

            val primary = AppTheme.primaryColor(tema)

            MaterialTheme(
                colorScheme = if (isDark) {
                    androidx.compose.material3.darkColorScheme(primary = primary)
                } else {
                    androidx.compose.material3.lightColorScheme(primary = primary)
                }
            ) {
                // idTransaksi is 0 and tujuanNotif is null when the intent lacks those extras, as
                // on a normal launch from SplashActivity.
                MainScreen(
                    viewModel = dashboardViewModel,
                    tujuanNotif = intent?.getStringExtra("tujuan_notifikasi"),
                    idTransaksi = intent?.getIntExtra("id_transaksi", 0) ?: 0
                )
            }
        }
    }
}
