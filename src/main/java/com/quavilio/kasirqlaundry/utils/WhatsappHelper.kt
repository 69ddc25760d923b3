/*
 * Opens a WhatsApp chat with a customer, prefilled with a message that their laundry order is
 * ready to collect, by launching a click-to-chat link through an ACTION_VIEW intent. The shop name
 * comes from AppPreferences, and the shop address and number come from the "pengaturan_struk"
 * preferences that ThermalStrukHelper also reads.
 */
package com.quavilio.kasirqlaundry.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object WhatsappHelper {

    fun kirimWhatsappSelesai(
        context: Context,
        nomorHp: String,
        nomorAntrian: String,
        namaPelanggan: String,
        layanan: String
    ) {

        try {

            // Hilangkan tanda hubung dan spasi
            var noWa = nomorHp
                .replace("-", "")
                .replace(" ", "")

            // Ubah 0 jadi 62
            if (noWa.startsWith("0")) {
                // Only the leading 0 is replaced: "0812-3456" becomes "08123456" above and then
                // "628123456"; numbers starting with 62 or + are left as they are.
                noWa = noWa.replaceFirst(
                    "0",
                    "62"
                )
            }

            val namaToko =
                AppPreferences.getNamaToko(context)

            val sharedPref =
                context.getSharedPreferences(
                    "pengaturan_struk",
                    Context.MODE_PRIVATE
                )

            val nomorToko =
                sharedPref.getString(
                    "no_wa",
                    "-"
                ) ?: "-"

            val nomorTokoClean =
                nomorToko
                    .replace("-", "")
                    .replace(" ", "")

            val alamatToko =
                sharedPref.getString(
                    "alamat_toko",
                    "-"
                )

            val text = """


Halo $namaPelanggan 👋

Pesanan laundry $layanan Anda dengan nomor antrian $nomorAntrian sudah selesai dan siap diambil ✅

Silakan datang ke outlet untuk pengambilan pesanan 😊

🏪 $namaToko
📍 ${alamatToko ?: "-"}
📞 $nomorToko

Terima kasih telah menggunakan jasa $namaToko 🙏


""".trimIndent()

            // Percent-encodes the newlines, spaces and emoji so the whole message travels as one
            // text query parameter.
            val encoded =
                Uri.encode(text)

            val url =
                "https://wa.me/$noWa?text=$encoded"

            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )

            // NEW_TASK lets startActivity work from a non-Activity Context; if no app handles the
            // link, the exception is only logged below, with nothing shown to the user.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )

            context.startActivity(intent)

        } catch (e: Exception) {

            e.printStackTrace()

        }
    }
}
