/*
 * Decides whether to post a reminder about laundry orders and posts it. doWork loads the orders
 * from the local database and the reminder settings from shared preferences, returns early when
 * the current time is outside the configured hour window, and counts orders per status plus orders
 * paid by "Bayar Saat Pengambilan" whose payment status is not "Lunas". It calls
 * tampilkanNotifikasi only when an enabled category has at least one order. tampilkanNotifikasi
 * reads the orders again, sets up a channel for the sound and vibration settings, picks one order
 * to feature and posts one notification that opens MainActivity.
 */
package com.quavilio.kasirqlaundry.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.quavilio.kasirqlaundry.MainActivity
import com.quavilio.kasirqlaundry.R
import com.quavilio.kasirqlaundry.data.local.DatabaseProvider
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A CoroutineWorker, so doWork is a suspend function and can call the suspending DAO read
 * directly.
 */
class ReminderWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Every return in this method is Result.success(), so a skipped or empty run is not retried;
     * only an exception thrown outside the try below ends the work another way.
     */
    override suspend fun doWork(): Result {

        val db = DatabaseProvider.getDatabase(applicationContext)
        val orders = db.orderDao().getOrderTerbaruOnce()

        // The defaults here apply until the settings are saved, e.g. reminders for "Baru",
        // "Selesai" and pending payment are on and the hour window is off.
        val sharedPref = applicationContext.getSharedPreferences("pengaturan_app", Context.MODE_PRIVATE)

        val baru = sharedPref.getBoolean("reminder_baru", true)
        val proses = sharedPref.getBoolean("reminder_proses", false)
        val selesai = sharedPref.getBoolean("reminder_selesai", true)
        val diambil = sharedPref.getBoolean("reminder_diambil", false)
        val reminderPending = sharedPref.getBoolean("reminder_pending", true)

        val suaraReminder = sharedPref.getBoolean("suara_reminder", true)
        val volumeReminder = sharedPref.getFloat("volume_reminder", 1f)
        val getarReminder = sharedPref.getBoolean("getar_reminder", true)
        val ringtoneUri = sharedPref.getString("ringtone_uri", "") ?: ""

        val jamKerjaAktif = sharedPref.getBoolean("reminder_jam_kerja", false)
        val jamMulai = sharedPref.getString("jam_mulai_reminder", "08:00") ?: "08:00"
        val jamSelesai = sharedPref.getString("jam_selesai_reminder", "20:00") ?: "20:00"

        // Skip the reminder when the current time is outside the configured working hours
        if (jamKerjaAktif) {
            try {
                val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                // Formatting now as "HH:mm" and parsing it back drops the date, so all three
                // values fall on the same day and before/after compare only hours and minutes,
                // e.g. 21:15 against 08:00 and 20:00 is after the end.
                val jamSekarang = sdf.parse(sdf.format(System.currentTimeMillis()))
                val mulai = sdf.parse(jamMulai)
                val selesai = sdf.parse(jamSelesai)

                if (jamSekarang != null && mulai != null && selesai != null) {
                    // Both bounds are inclusive: at exactly the start or end minute the reminder
                    // still runs.
                    // When the end is earlier than the start, the window crosses midnight.
                    val diLuarJam = if (selesai.before(mulai)) {
                        jamSekarang.before(mulai) && jamSekarang.after(selesai)
                    } else {
                        jamSekarang.before(mulai) || jamSekarang.after(selesai)
                    }
                    if (diLuarJam) {
                        return Result.success()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Status matching ignores case, so "selesai" and "SELESAI" count the same.
        val totalBaru = orders.filter { it.status.equals("Baru", true) }.size
        val totalProses = orders.filter { it.status.equals("Proses", true) }.size
        val totalSelesai = orders.filter { it.status.equals("Selesai", true) }.size
        val totalDiambil = orders.filter { it.status.equals("Diambil", true) }.size
        val totalPending = orders.filter { it.metodePembayaran.equals("Bayar Saat Pengambilan", true) && !it.statusPembayaran.equals("Lunas", true) }.size

        // One enabled category with a nonzero count is enough, e.g. two "Baru" orders with
        // reminder_baru on shows the notification even if every other count is zero.
        val tampilkan = (baru && totalBaru > 0) || (proses && totalProses > 0) || (selesai && totalSelesai > 0) || (diambil && totalDiambil > 0) || (reminderPending && totalPending > 0)

        if (tampilkan) {
            tampilkanNotifikasi(suaraReminder, getarReminder, ringtoneUri, baru, proses, selesai, diambil, reminderPending, totalBaru, totalProses, totalSelesai, totalDiambil, totalPending)
        }

        return Result.success()
    }

    /**
     * Nulls are dropped and blank strings filtered out before joining, e.g. ("A01", null, "",
     * "siap diambil") gives "A01 • siap diambil".
     */
    private fun formatDetail(nomorAntrian: String?, nama: String?, layanan: String?, keterangan: String?): String {
        val detail = listOfNotNull(nomorAntrian, nama, layanan, keterangan).filter { it.isNotBlank() }
        return detail.joinToString(" • ")
    }

    private suspend fun tampilkanNotifikasi(
        suaraReminder: Boolean,
        getarReminder: Boolean,
        ringtoneUri: String,
        baru: Boolean,
        proses: Boolean,
        selesai: Boolean,
        diambil: Boolean,
        reminderPending: Boolean,
        totalBaru: Int,
        totalProses: Int,
        totalSelesai: Int,
        totalDiambil: Int,
        totalPending: Int
    ) {
        // The orders are read again, and the target choice below uses these fresh counts rather
        // than the totals passed in.
        val db = DatabaseProvider.getDatabase(applicationContext)
        val orders = db.orderDao().getOrderTerbaruOnce()

        val totalBaruReal = orders.filter { it.status.equals("Baru", true) }.size
        val totalProsesReal = orders.filter { it.status.equals("Proses", true) }.size
        val totalSelesaiReal = orders.filter { it.status.equals("Selesai", true) }.size
        val totalDiambilReal = orders.filter { it.status.equals("Diambil", true) }.size
        val totalPendingReal = orders.filter { it.metodePembayaran.equals("Bayar Saat Pengambilan", true) && !it.statusPembayaran.equals("Lunas", true) }.size

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The channel id encodes the sound flag, the vibration flag and a hash of the ringtone
        // string, so changing any of them yields a new id such as
        // "reminder_order_v2_true_false_<hash>".
        val channelId = "reminder_order_v2_${suaraReminder}_${getarReminder}_${ringtoneUri.hashCode()}"
        val notificationId = 1001

        // Falls back to the system default notification sound when no ringtone is stored or
        // parsing throws.
        val soundUri: Uri = if (!ringtoneUri.isNullOrEmpty()) {
            try { Uri.parse(ringtoneUri) } catch (e: Exception) { RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) }
        } else {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val audioAttrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            val channel = NotificationChannel(channelId, "Reminder Order Laundry", NotificationManager.IMPORTANCE_HIGH).apply {
                description = "Notifikasi reminder transaksi laundry"
                enableVibration(getarReminder)
                enableLights(true)
                if (suaraReminder) setSound(soundUri, audioAttrs)
            }
            // From Android O, a channel's sound and vibration cannot be changed once it exists, so
            // older reminder channels with other ids are deleted and a new one is created for the
            // current settings.
            notificationManager.notificationChannels
                .filter { it.id.startsWith("reminder_order_v2") && it.id != channelId }
                .forEach { notificationManager.deleteNotificationChannel(it.id) }
            notificationManager.createNotificationChannel(channel)
        }

        // Pick the order shown in the notification, in priority order
        val targetOrder = when {
            // Within a category, firstOrNull takes the first matching order in the order the DAO
            // returns them.
            selesai  && totalSelesaiReal > 0 -> orders.firstOrNull { it.status.equals("Selesai", true) }
            reminderPending && totalPendingReal > 0 -> orders.firstOrNull { it.metodePembayaran.equals("Bayar Saat Pengambilan", true) && !it.statusPembayaran.equals("Lunas", true) }
            baru     && totalBaruReal > 0    -> orders.firstOrNull { it.status.equals("Baru", true) }
            proses   && totalProsesReal > 0  -> orders.firstOrNull { it.status.equals("Proses", true) }
            diambil  && totalDiambilReal > 0 -> orders.firstOrNull { it.status.equals("Diambil", true) }
            else                             -> null
        }

        val title = "QuaviLio Laundry"

        // The page comes from the target's status, not from the category that picked it, so a
        // pending-payment order with status "Proses" opens "proses". A null target or any other
        // status opens "dashboard".
        val halamanTujuan = when {
            targetOrder?.status?.equals("Baru", true) == true    -> "order_baru"
            targetOrder?.status?.equals("Proses", true) == true  -> "proses"
            targetOrder?.status?.equals("Selesai", true) == true -> "selesai"
            targetOrder?.status?.equals("Diambil", true) == true -> "ambil"
            else -> "dashboard"
        }

        val nomorAntrian = targetOrder?.nomorAntrian
        val namaCustomer = targetOrder?.namaPelanggan
        val jenisLayanan = targetOrder?.jenisLayanan
        // Falls to "menunggu pembayaran" when there is no target or its status matches none of the
        // four.
        val statusLabel = when {
            targetOrder?.status?.equals("Baru", true) == true    -> "order baru"
            targetOrder?.status?.equals("Proses", true) == true  -> "sedang diproses"
            targetOrder?.status?.equals("Selesai", true) == true -> "siap diambil"
            targetOrder?.status?.equals("Diambil", true) == true -> "sudah diambil"
            else -> "menunggu pembayaran"
        }

        val detailTeks = formatDetail(nomorAntrian, namaCustomer, jenisLayanan, statusLabel)

        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
            // makes MainActivity start in a fresh task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("tujuan_notifikasi", halamanTujuan)
            // 0 is sent when no order was chosen.
            putExtra("id_transaksi", targetOrder?.id ?: 0)
        }

        // With a fixed request code and FLAG_UPDATE_CURRENT, the same PendingIntent is reused and
        // its extras are replaced by this run's page and order id.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            1001,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(title)
            .setContentText(detailTeks)
            .setStyle(NotificationCompat.BigTextStyle().bigText(detailTeks))
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setVibrate(if (getarReminder) longArrayOf(0, 300, 200, 300) else longArrayOf(0))

        // On Android O and later the channel's sound setting applies; the builder's sound and
        // silent flag matter on older versions.
        if (suaraReminder) builder.setSound(soundUri) else builder.setSilent(true)

        // The fixed id 1001 means each run replaces the previous reminder instead of adding
        // another.
        notificationManager.notify(notificationId, builder.build())
    }
}
