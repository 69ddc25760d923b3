/*
 * Edits the receipt settings kept in the SharedPreferences file "pengaturan_struk" and shows a
 * live preview of the receipt while the user types. Each setting is read once into remembered
 * Compose state. The text fields, switches and font picker change only that state, and the preview
 * card redraws from the same values. The save button writes every key read here except
 * qris_updated_at in one editor and then calls onBack. Logo and QRIS images are picked through the
 * system document picker, and each chosen URI is stored at once, apart from the save button.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme
import kotlinx.coroutines.launch

/**
 * Stateless toward its caller: it takes only onBack, which runs from the header back arrow and
 * after a save. Leaving by the arrow drops unsaved text, switch and font edits, because they live
 * only in remembered state. Picked image URIs are not lost this way, since the picker callbacks
 * have already written them to preferences.
 */
@Composable
fun PengaturanStrukScreen(
    onBack: () -> Unit
) {
    // One context serves three jobs: opening the preferences file, reading the theme color and
    // asking the content resolver for persistable URI permissions.
    val context = LocalContext.current

    // The file name "pengaturan_struk" is the only link between these values and the preferences
    // file they live in. Renaming it would make every field fall back to its default. remember
    // keeps the handle for as long as this screen stays in the composition.
    val prefs = remember {
        // MODE_PRIVATE keeps the file readable only by this app's own process.
        context.getSharedPreferences(
            "pengaturan_struk",
            Context.MODE_PRIVATE
        )
    }

    // This is not remembered, so it is read again on each recomposition. The header and the save
    // button both use it to build their gradient.
    val temaColor = AppPreferences.getTemaColor(context)

    // The scope follows this composable's lifetime and is used only to clear the busy flags once a
    // picker returns.
    val coroutineScope = rememberCoroutineScope()

    // Each field is seeded from preferences only on first composition. If preferences change while
    // the screen is shown, these values do not update. The elvis fallback is "", not the "QuaviLio
    // Laundry" default, so a stored null shows as an empty field.
    var namaToko by remember {
        // When the key is absent, getString gives "QuaviLio Laundry", so a new install shows that
        // name. Once the user saves, the key holds whatever the field contained, including an
        // empty string.
        mutableStateOf(
            prefs.getString("nama_toko", "QuaviLio Laundry") ?: ""
        )
    }

    // Defaults to empty, and an empty address still produces an empty Text line in the preview.
    var alamatToko by remember {
        mutableStateOf(
            prefs.getString("alamat_toko", "") ?: ""
        )
    }

    // The shop WhatsApp number is free text with no format check, and the preview shows it exactly
    // as typed.
    var noWa by remember {
        mutableStateOf(
            prefs.getString("no_wa", "") ?: ""
        )
    }

    // Stored and edited here but never drawn in the preview card.
    var noWaOwner by remember {
        mutableStateOf(
            prefs.getString("no_wa_owner", "") ?: ""
        )
    }

    // When the key is absent, the preview footer shows the default thank-you sentence until the
    // user changes it.
    var footerStruk by remember {
        mutableStateOf(
            prefs.getString(
                "footer_struk",
                "Terima kasih telah menggunakan layanan kami"
            ) ?: ""
        )
    }

    // Defaults to true. It gates the logo in the preview, the tap on the logo preview box and the
    // logo upload button.
    var tampilLogo by remember {
        // Only the switch changes this value, and it never clears logoUri.
        mutableStateOf(
            prefs.getBoolean(
                "tampil_logo",
                true
            )
        )
    }

    // Defaults to false, so on a new install the QRIS upload button and preview tap stay disabled
    // until this switch is turned on.
    var tampilQris by remember {
        mutableStateOf(
            prefs.getBoolean(
                "tampil_qris",
                false
            )
        )
    }

    // Defaults to true. It is only edited and saved here and has no effect on the preview card.
    var autoPrintStruk by remember {
        mutableStateOf(
            prefs.getBoolean(
                "auto_print_struk",
                true
            )
        )
    }

    // Each of these three flags defaults to true and decides whether its sample line appears in
    // the preview.
    var tampilTanggal by remember { mutableStateOf(prefs.getBoolean("tampil_tanggal", true)) }

    // Governs the sample invoice line in the preview.
    var tampilInvoice by remember { mutableStateOf(prefs.getBoolean("tampil_invoice", true)) }

    // Governs the cashier line in the preview. Its text comes from namaKasir.
    var tampilKasir by remember { mutableStateOf(prefs.getBoolean("tampil_kasir", true)) }

    // Defaults to "Admin". A stored null becomes an empty field, which the preview then shows as
    // "-".
    var namaKasir by remember {
        mutableStateOf(
            prefs.getString("nama_kasir", "Admin") ?: ""
        )
    }

    // Unlike the text fields, the elvis fallback here matches the default, so even a stored null
    // yields "Normal". A stored value outside Kecil, Normal and Besar still shows in the field,
    // but no option in the list gets the check mark.
    var ukuranFont by remember {
        mutableStateOf(
            prefs.getString("ukuran_font", "Normal") ?: "Normal"
        )
    }

    // No control on this screen changes this value, so saving writes back the loaded value, or
    // "58mm" when the key was absent.
    var ukuranKertas by remember {
        mutableStateOf(
            prefs.getString("ukuran_kertas", "58mm") ?: "58mm"
        )
    }

    // UI-only state for the inline font list. It is never stored and starts closed each time the
    // screen is composed.
    var showOptions by remember { mutableStateOf(false) }

    // An empty string means no logo has been chosen. Every check on this value uses isNotEmpty, so
    // there is no separate null state.
    var logoUri by remember {
        mutableStateOf(
            prefs.getString("logo_uri", "") ?: ""
        )
    }

    // Follows the same empty-means-none rule as logoUri and drives both the QRIS preview box and
    // the QRIS block of the receipt preview.
    var qrisUri by remember {
        mutableStateOf(
            prefs.getString("qris_uri", "") ?: ""
        )
    }

    // This is read straight from preferences on each recomposition, without remember, and is 0L
    // when the key is absent. It is used as a key() around both QRIS images, so a new stored value
    // recreates those AsyncImage nodes and loads the image again, even when qrisUri keeps the same
    // string.
    val qrisUpdatedAt = prefs.getLong("qris_updated_at", 0L)

    // Set to true only by the logo upload button. The picker callback clears it whether or not a
    // file was chosen.
    var logoBusy by remember { mutableStateOf(false) }

    // Cleared by the QRIS picker callback after each result.
    var qrisBusy by remember { mutableStateOf(false) }

    // OpenDocument hands back the chosen document's Uri, or null when the user cancels the picker.
    val logoLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.OpenDocument()
        ) { uri ->

            uri?.let {

                // A grant from the document picker would otherwise last only while this process
                // lives. Taking it as persistable lets the stored URI be read again by the preview
                // image after an app restart. It is done before the URI is stored, so a stored
                // value never lacks the grant.
                context.contentResolver
                    .takePersistableUriPermission(
                        it,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )

                // Preview langsung
                logoUri = it.toString()

                // The URI is written with apply right away, so a chosen logo stays even if the
                // user leaves by the back arrow without saving. The save button later writes the
                // same string again.
                prefs.edit()
                    .putString(
                        "logo_uri",
                        it.toString()
                    )
                    .apply()
            }

            // This sits outside the let, so the flag is cleared on a cancel as well as on a pick.
            coroutineScope.launch {
                logoBusy = false
            }
        }

    // A separate launcher is needed because each callback must know whether to update the logo
    // keys or the QRIS keys.
    val qrisLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.OpenDocument()
        ) { uri ->

            uri?.let {

                // Works like the logo branch: the persistable read grant is taken first, so the
                // stored QRIS URI stays readable across restarts.
                context.contentResolver
                    .takePersistableUriPermission(
                        it,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )

                // Preview langsung
                qrisUri = it.toString()

                // Writes qris_uri right away, with no save needed, but leaves qris_updated_at
                // unchanged.
                prefs.edit()
                    .putString(
                        "qris_uri",
                        it.toString()
                    )
                    .apply()
            }

            // Runs for both a pick and a cancel.
            coroutineScope.launch {
                qrisBusy = false
            }
        }

    // Vertical layout in four parts: a gradient header, a content column with weight(1f) that
    // scrolls by itself, a save bar pinned below it, and a closing spacer. The weight is what
    // keeps the save bar visible however long the content grows.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(
                    Color(0xFFF5F5F5)
                )
    ) {

        // HEADER
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        AppTheme.headerGradient(temaColor)
                    )
                    .padding(20.dp)
        ) {

            // The back button comes first, then the title block, all centered vertically.
            Row(
                verticalAlignment =
                    Alignment.CenterVertically
            ) {

                // onBack is passed straight through, so this arrow leaves without writing the
                // pending field values.
                IconButton(
                    onClick = onBack
                ) {

                    // BackIcon draws the arrow in white so it shows against the gradient.
                    BackIcon()
                }

                // This 8dp gap separates the back button from the title text.
                Spacer(
                    Modifier.width(8.dp)
                )

                // The title block stacks the screen name over a subtitle.
                Column {

                    // The screen title in large bold white text.
                    Text(
                        text =
                            "Pengaturan Struk",
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight =
                            FontWeight.Bold
                    )

                    // The subtitle is drawn in white at 0.8 alpha, so it reads as secondary to the
                    // title.
                    Text(
                        text =
                            "Konfigurasi tampilan struk",
                        color =
                            Color.White.copy(
                                alpha = 0.8f
                            )
                    )
                }
            }
        }

        // CONTENT
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .verticalScroll(
                        rememberScrollState()
                    )
                    .padding(16.dp),
            verticalArrangement =
                Arrangement.spacedBy(14.dp)
        ) {

            // CARD 1
            Card(
                shape = RoundedCornerShape(24.dp)
            ) {

                // The shop-information card. Every field here feeds a line of the preview except
                // WhatsApp Owner.
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement =
                        Arrangement.spacedBy(
                            12.dp
                        )
                ) {

                    // Each card's heading uses the same small bold style and color constant.
                    // Changing one heading's look means changing all four by hand.
                    Text(
                        text =
                            "INFORMASI TOKO",
                        fontSize = 11.sp,
                        color =
                            Color(
                                0xFF7C3AED
                            ),
                        fontWeight =
                            FontWeight.Bold
                    )

                    // singleLine keeps the shop name to one line. Each keystroke updates namaToko
                    // and redraws the preview name at once.
                    OutlinedTextField(
                        value = namaToko,
                        onValueChange = {
                            namaToko = it
                        },
                        label = {
                            Text(
                                "Nama Toko"
                            )
                        },
                        singleLine = true,
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                        shape =
                            RoundedCornerShape(
                                16.dp
                            )
                    )

                    // minLines = 3 gives the address room for several lines, and the newlines
                    // typed here are kept and shown in the preview Text.
                    OutlinedTextField(
                        value = alamatToko,
                        onValueChange = {
                            alamatToko = it
                        },
                        label = {
                            Text(
                                "Alamat Toko"
                            )
                        },
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                        minLines = 3,
                        shape =
                            RoundedCornerShape(
                                16.dp
                            )
                    )

                    // Shown unchanged in the preview under the address.
                    OutlinedTextField(
                        value = noWa,
                        onValueChange = {
                            noWa = it
                        },
                        label = {
                            Text(
                                "WhatsApp Toko"
                            )
                        },
                        singleLine = true,
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                        shape =
                            RoundedCornerShape(
                                16.dp
                            )
                    )

                    // Edited and saved only. The preview card does not show this number.
                    OutlinedTextField(
                        value = noWaOwner,
                        onValueChange = {
                            noWaOwner = it
                        },
                        label = {
                            Text(
                                "WhatsApp Owner"
                            )
                        },
                        singleLine = true,
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                        shape =
                            RoundedCornerShape(
                                16.dp
                            )
                    )

                    // A multi-line field whose text, newlines included, becomes the last text line
                    // of the preview before the optional QRIS block.
                    OutlinedTextField(
                        value = footerStruk,
                        onValueChange = {
                            footerStruk = it
                        },
                        label = {
                            Text(
                                "Footer Struk"
                            )
                        },
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                        minLines = 3,
                        shape =
                            RoundedCornerShape(
                                16.dp
                            )
                    )
                }
            }

            // CARD 2
            Card(
                shape = RoundedCornerShape(24.dp)
            ) {

                // The receipt-options card holds the cashier name, the font picker and the six
                // switches, in that order.
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {

                    // Same heading style as the other cards.
                    Text(
                        text =
                            "PENGATURAN STRUK",
                        fontSize = 11.sp,
                        color =
                            Color(
                                0xFF7C3AED
                            ),
                        fontWeight =
                            FontWeight.Bold
                    )

                    // A fixed gap is used because this column does not use spacedBy.
                    Spacer(
                        Modifier.height(16.dp)
                    )

                    // The typed name goes into the preview's cashier line. An empty value is shown
                    // as "-" there.
                    OutlinedTextField(
                        value = namaKasir,
                        onValueChange = {
                            namaKasir = it
                        },
                        label = {
                            Text(
                                "Nama Kasir Default"
                            )
                        },
                        singleLine = true,
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                        shape =
                            RoundedCornerShape(
                                16.dp
                            )
                    )

                    // This gap separates the cashier field from the font picker.
                    Spacer(
                        Modifier.height(16.dp)
                    )

                    // A read-only text field used as a dropdown. onValueChange does nothing
                    // because typing is off. Only the arrow text in trailingIcon toggles the list,
                    // so tapping the body of the field does not open it.
                    OutlinedTextField(
                        value =
                            ukuranFont,
                        onValueChange = {},
                        readOnly = true,
                        label = {
                            Text(
                                "Ukuran Font"
                            )
                        },
                        trailingIcon = {

                            Text(
                                text =
                                    if (showOptions)
                                        "▲"
                                    else
                                        "▼",
                                modifier =
                                    Modifier
                                        .clickable {

                                            // This flips the list open or shut, and the arrow
                                            // glyph above follows showOptions.
                                            showOptions =
                                                !showOptions
                                        }
                            )
                        },
                        modifier =
                            Modifier
                                .fillMaxWidth(),
                        shape =
                            RoundedCornerShape(
                                16.dp
                            )
                    )

                    // The options are drawn inline inside the card's column, not in a popup, so
                    // opening the list pushes the switches below it downward.
                    if (showOptions) {

                        // This fixed list sets the only values the picker can produce. Changing it
                        // changes what can be stored under ukuran_font.
                        listOf(
                            "Kecil",
                            "Normal",
                            "Besar"
                        ).forEach { f ->

                            val selected =
                                ukuranFont == f

                            // clickable comes before background and padding in the chain, so the
                            // whole padded row, including its 12dp inset, responds to taps.
                            Row(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .clickable {

                                            // Picking an option stores it in state and closes the
                                            // list in the same click. Nothing is saved until the
                                            // save button is pressed.
                                            ukuranFont = f

                                            showOptions =
                                                false
                                        }
                                        .background(
                                            if (selected)
                                                Color(
                                                    0xFFF3EEFF
                                                )
                                            else
                                                Color.Transparent
                                        )
                                        .padding(
                                            12.dp
                                        ),
                                verticalAlignment =
                                    Alignment.CenterVertically
                            ) {

                                // An unselected row gets blank spaces in place of the "✓ " mark,
                                // so the option names line up roughly.
                                Text(
                                    text =
                                        if (selected)
                                            "✓ "
                                        else
                                            "    ",
                                    color =
                                        Color(
                                            0xFF7C3AED
                                        ),
                                    fontWeight =
                                        FontWeight.Bold
                                )

                                // Shows the option name unchanged.
                                Text(
                                    f
                                )
                            }
                        }
                    }

                    // Turning this off hides the logo in the preview and disables both ways of
                    // picking a logo, but logoUri keeps its value. Turning it back on shows the
                    // same logo again.
                    SettingSwitch(
                        title =
                            "Tampilkan Logo",
                        checked =
                            tampilLogo,
                        onCheckedChange =
                            {
                                tampilLogo = it
                            }
                    )

                    // Works like the logo switch: when off, the QRIS block is hidden from the
                    // preview and its pick controls are disabled, and qrisUri is kept.
                    SettingSwitch(
                        title =
                            "Tampilkan QRIS",
                        checked =
                            tampilQris,
                        onCheckedChange =
                            {
                                tampilQris = it
                            }
                    )

                    // Only changes the auto_print_struk value written on save. The preview does
                    // not show it.
                    SettingSwitch(
                        title =
                            "Cetak Otomatis",
                        checked =
                            autoPrintStruk,
                        onCheckedChange =
                            {
                                autoPrintStruk = it
                            }
                    )

                    // Shows or hides the sample date line in the preview.
                    SettingSwitch(
                        title = "Tampilkan Tanggal", checked = tampilTanggal,
                        onCheckedChange = { tampilTanggal = it }
                    )

                    // Shows or hides the sample invoice line in the preview.
                    SettingSwitch(
                        title = "Tampilkan Invoice", checked = tampilInvoice,
                        onCheckedChange = { tampilInvoice = it }
                    )

                    // Shows or hides the cashier line in the preview.
                    SettingSwitch(
                        title = "Tampilkan Kasir", checked = tampilKasir,
                        onCheckedChange = { tampilKasir = it }
                    )
                }
            }

            // CARD 3
            Card(
                shape = RoundedCornerShape(24.dp)
            ) {

                // The upload card holds two rows of the same shape, logo then QRIS. Each row has a
                // preview box, status text and an upload button.
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {

                    // Same heading style as the other cards.
                    Text(
                        text =
                            "UPLOAD FILE",
                        fontSize = 11.sp,
                        color =
                            Color(
                                0xFF7C3AED
                            ),
                        fontWeight =
                            FontWeight.Bold
                    )

                    // This gap separates the heading from the logo row.
                    Spacer(
                        Modifier.height(16.dp)
                    )

                    /*
    =========================
     HEADER LOGO + UPLOAD
    =========================
    */

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // PREVIEW LEFT
                        Box(
                            modifier =
                                Modifier
                                    .size(76.dp)
                                    .clip(RoundedCornerShape(18.dp))
                                    .background(Color(0xFFF8FAFC))
                                    .border(
                                        1.dp,
                                        Color(0xFFE2E8F0),
                                        RoundedCornerShape(18.dp)
                                    )
                                    .clickable {

                                        // The preview box is a second way to open the picker,
                                        // using the same rule as the button's enabled flag:
                                        // nothing happens while the logo switch is off.
                                        if (tampilLogo) {

                                            logoLauncher.launch(arrayOf("image/*"))
                                        }
                                    },
                            contentAlignment = Alignment.Center
                        ) {

                            // The box shows the chosen logo when a URI is stored, and a camera
                            // placeholder otherwise.
                            when {

                                // Only emptiness is checked here. A stored URI that can no longer
                                // be read still takes this branch, and the image simply fails to
                                // load.
                                logoUri.isNotEmpty() -> {

                                    // AsyncImage loads the image from the URI string off the main
                                    // thread. The logo uses a fixed 60dp inside the 76dp box.
                                    AsyncImage(
                                        model = logoUri,
                                        contentDescription = null,
                                        modifier = Modifier.size(60.dp),
                                        contentScale = ContentScale.Fit
                                    )
                                }

                                else -> {

                                    // The placeholder stacks a camera icon over a small label.
                                    Column(
                                        horizontalAlignment =
                                            Alignment.CenterHorizontally
                                    ) {

                                        // The camera icon is drawn in gray as part of the
                                        // placeholder.
                                        CameraIcon()

                                        Spacer(Modifier.height(2.dp))

                                        // At 8sp, this label has to stay short to fit inside the
                                        // 76dp box.
                                        Text(
                                            text = "Preview Logo",
                                            fontSize = 8.sp,
                                            color = Color.Gray
                                        )
                                    }
                                }
                            }
                        }

                        // This 12dp gap separates the preview box from the status text.
                        Spacer(Modifier.width(12.dp))

                        // TEXT CENTER
                        Column(
                            modifier = Modifier.weight(1f)
                        ) {

                            // The row's title.
                            Text(
                                text = "Logo Struk",
                                fontWeight = FontWeight.Bold,
                                fontSize = 15.sp
                            )

                            // This gap separates the title from the status line.
                            Spacer(Modifier.height(4.dp))

                            // The status row holds the status word and, once a logo is set, a
                            // green tick.
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                // The status depends only on whether logoUri is empty, not on the
                                // logo switch, so it can read "Terpasang" while the logo is hidden
                                // from the preview.
                                Text(
                                    text =
                                        if (logoUri.isNotEmpty())
                                            "Terpasang"
                                        else
                                            "Belum dipilih",
                                    fontWeight =
                                        FontWeight.Bold,
                                    color =
                                        if (logoUri.isNotEmpty())
                                            Color(0xFF16A34A)
                                        else
                                            Color.Gray
                                )

                                // The tick appears exactly when the status text turns green.
                                if (logoUri.isNotEmpty()) {

                                    Spacer(Modifier.width(6.dp))

                                    // TickCircleIcon uses the same green as the status text, at
                                    // 16dp.
                                    TickCircleIcon()
                                }
                            }

                            // This gap separates the status row from the hint text.
                            Spacer(Modifier.height(2.dp))

                            // A gray hint that tells the user they can tap the preview box to
                            // change the logo.
                            Text(
                                text =
                                    "Tap preview untuk ganti logo",
                                fontSize = 12.sp,
                                color = Color.Gray
                            )
                        }

                        // This 10dp gap separates the text column from the upload button.
                        Spacer(Modifier.width(10.dp))

                        // BUTTON RIGHT
                        Button(
                            enabled = tampilLogo,
                            onClick = {

                                logoBusy = true

                                logoLauncher.launch(
                                    arrayOf("image/*")
                                )
                            },
                            colors =
                                ButtonDefaults.buttonColors(
                                    containerColor = Color(0xFF7C3AED),
                                    disabledContainerColor = Color(0xFFD8B4FE)
                                ),
                            modifier = Modifier.width(112.dp)
                        ) {

                            // The button content is an upload icon followed by a label.
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                // UploadIcon takes the button's content color because it sets no
                                // tint.
                                UploadIcon()

                                // This 4dp gap separates the icon from the label.
                                Spacer(Modifier.width(4.dp))

                                // The label uses a small font so it fits the 112dp button.
                                Text(
                                    text =
                                        "Upload",
                                    fontSize = 12.sp
                                )
                            }
                        }
                    }

                    // This gap separates the logo row from the QRIS row.
                    Spacer(Modifier.height(16.dp))

                    /*
    =========================
     HEADER QRIS + UPLOAD
    =========================
    */

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // PREVIEW LEFT
                        Box(
                            modifier =
                                Modifier
                                    .size(76.dp)
                                    .clip(RoundedCornerShape(18.dp))
                                    .background(Color(0xFFF8FAFC))
                                    .border(
                                        1.dp,
                                        Color(0xFFE2E8F0),
                                        RoundedCornerShape(18.dp)
                                    )
                                    .clickable {

                                        // As with the logo, the tap opens the picker only while
                                        // the QRIS switch is on.
                                        if (tampilQris) {

                                            qrisLauncher.launch(
                                                arrayOf("image/*")
                                            )
                                        }
                                    },
                            contentAlignment = Alignment.Center
                        ) {

                            // The box shows the chosen QRIS image when a URI is stored, and the
                            // placeholder otherwise.
                            when {

                                // Only emptiness is checked before trying to load the QRIS image.
                                qrisUri.isNotEmpty() -> {

                                    // muat ulang gambar saat QRIS diperbarui
                                    key(qrisUpdatedAt) {

                                        // Unlike the logo's fixed 60dp, this image fills the whole
                                        // 76dp box, and Fit keeps the whole QR code visible.
                                        AsyncImage(
                                            model = qrisUri,
                                            contentDescription = null,
                                            modifier =
                                                Modifier.fillMaxSize(),
                                            contentScale =
                                                ContentScale.Fit
                                        )
                                    }
                                }

                                else -> {

                                    // This placeholder has the same layout as the logo's, with a
                                    // different label.
                                    Column(
                                        horizontalAlignment =
                                            Alignment.CenterHorizontally
                                    ) {

                                        // The same gray camera icon as in the logo placeholder.
                                        CameraIcon()

                                        Spacer(Modifier.height(2.dp))

                                        // This label is kept at 8sp so it fits the box.
                                        Text(
                                            text = "Preview QRIS",
                                            fontSize = 8.sp,
                                            color = Color.Gray
                                        )
                                    }
                                }
                            }
                        }

                        // This 12dp gap separates the preview box from the status text.
                        Spacer(Modifier.width(12.dp))

                        // TEXT CENTER
                        Column(
                            modifier =
                                Modifier.weight(1f)
                        ) {

                            // The row's title.
                            Text(
                                text = "Pembayaran QRIS",
                                fontWeight =
                                    FontWeight.Bold,
                                fontSize = 15.sp
                            )

                            // This gap separates the title from the status line.
                            Spacer(Modifier.height(4.dp))

                            // The status row holds the status word and an optional tick.
                            Row(
                                verticalAlignment =
                                    Alignment.CenterVertically
                            ) {

                                // The status follows qrisUri only, not the QRIS switch.
                                Text(
                                    text =
                                        if (qrisUri.isNotEmpty())
                                            "Terpasang"
                                        else
                                            "Belum dipilih",
                                    fontWeight =
                                        FontWeight.Bold,
                                    color =
                                        if (qrisUri.isNotEmpty())
                                            Color(0xFF16A34A)
                                        else
                                            Color.Gray
                                )

                                // The tick is shown together with the green status.
                                if (qrisUri.isNotEmpty()) {

                                    Spacer(Modifier.width(6.dp))

                                    // The same green tick icon as in the logo row.
                                    TickCircleIcon()
                                }
                            }

                            // This gap separates the status row from the hint.
                            Spacer(Modifier.height(2.dp))

                            // A gray hint that tells the user they can tap the preview box to
                            // change the QRIS image.
                            Text(
                                text =
                                    "Tap preview untuk ganti QRIS",
                                fontSize = 12.sp,
                                color = Color.Gray
                            )
                        }

                        // This 10dp gap separates the text column from the button.
                        Spacer(Modifier.width(10.dp))

                        // BUTTON RIGHT
                        Button(
                            enabled = tampilQris,
                            onClick = {

                                qrisLauncher.launch(arrayOf("image/*"))
                            },
                            colors =
                                ButtonDefaults.buttonColors(
                                    containerColor =
                                        Color(0xFF7C3AED),
                                    disabledContainerColor =
                                        Color(0xFFD8B4FE)
                                ),
                            modifier =
                                Modifier.width(112.dp)
                        ) {

                            // The button content is an icon and a label, laid out as in the logo
                            // button.
                            Row(
                                verticalAlignment =
                                    Alignment.CenterVertically
                            ) {

                                // UploadIcon takes the button's content color.
                                UploadIcon()

                                // This 4dp gap separates the icon from the label.
                                Spacer(Modifier.width(4.dp))

                                // The label is sized to fit the 112dp button.
                                Text(
                                    text = "Upload",
                                    fontSize = 12.sp
                                )
                            }
                        }
                    }
                }
            }

            // CARD 4
            Card(
                shape = RoundedCornerShape(24.dp),
                colors =
                    CardDefaults.cardColors(
                        containerColor =
                            Color.White
                    )
            ) {

                // The preview card nests an inner tinted card that imitates the printed receipt.
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {

                    // Same heading style as the other cards.
                    Text(
                        text =
                            "PREVIEW STRUK",
                        fontSize = 11.sp,
                        color =
                            Color(
                                0xFF7C3AED
                            ),
                        fontWeight =
                            FontWeight.Bold
                    )

                    // This gap separates the heading from the mock receipt.
                    Spacer(
                        Modifier.height(16.dp)
                    )

                    // The tinted inner card stands for the receipt paper and spans the full width.
                    Card(
                        shape =
                            RoundedCornerShape(
                                16.dp
                            ),
                        colors =
                            CardDefaults.cardColors(
                                containerColor =
                                    Color(
                                        0xFFF3EEFF
                                    )
                            ),
                        modifier =
                            Modifier
                                .fillMaxWidth()
                    ) {

                        // Everything on the mock receipt is centered, and the lines appear top to
                        // bottom in the order they are declared below.
                        Column(
                            modifier =
                                Modifier.padding(
                                    16.dp
                                ),
                            horizontalAlignment =
                                Alignment.CenterHorizontally
                        ) {

                            // Both conditions must hold: a chosen logo stays hidden while the
                            // switch is off, and an enabled switch with no logo draws nothing.
                            if (
                                tampilLogo &&
                                logoUri.isNotEmpty()
                            ) {

                                // With no contentScale given, AsyncImage uses its default scaling
                                // inside the 60dp size. The bottom padding also comes out of that
                                // 60dp.
                                AsyncImage(
                                    model =
                                        logoUri,
                                    contentDescription =
                                        null,
                                    modifier =
                                        Modifier
                                            .size(
                                                60.dp
                                            )
                                            .padding(
                                                bottom = 6.dp
                                            )
                                )
                            }

                            // These three lines are drawn whatever their content. An empty value
                            // gives an empty Text, not a placeholder.
                            Text(
                                namaToko
                            )

                            // Newlines typed into the address field are kept here.
                            Text(
                                alamatToko
                            )

                            // The shop number is shown unchanged.
                            Text(
                                noWa
                            )

                            // The date line is controlled by its switch.
                            if (
                                tampilTanggal
                            ) {

                                // A fixed sample string, not the current date, so it never
                                // changes.
                                Text(
                                    "27 Juni 2026"
                                )
                            }

                            // The invoice line is controlled by its switch.
                            if (
                                tampilInvoice
                            ) {

                                // Also a fixed sample, not a real invoice number.
                                Text(
                                    "INV-20260627"
                                )
                            }

                            // The cashier line is controlled by its switch.
                            if (tampilKasir) {
                                // ifBlank treats empty and whitespace-only names alike. For
                                // example, "" or "   " both render as "Kasir : -", while "Admin"
                                // renders as "Kasir : Admin".
                                Text("Kasir : ${namaKasir.ifBlank { "-" }}")
                            }

                            // The footer always shows, after all the optional lines and before the
                            // QRIS block.
                            Text(
                                footerStruk
                            )

                            // This follows the same two-part rule as the logo: the QRIS block
                            // needs the switch on and a stored URI.
                            if (
                                tampilQris &&
                                qrisUri.isNotEmpty()
                            ) {

                                // This gap separates the footer from the QRIS heading.
                                Spacer(
                                    Modifier.height(
                                        12.dp
                                    )
                                )

                                // A bold heading placed above the QR image.
                                Text(
                                    text =
                                        "QRIS",
                                    fontWeight =
                                        FontWeight.Bold,
                                    fontSize =
                                        14.sp
                                )

                                // This gap separates the heading from the image.
                                Spacer(
                                    Modifier.height(
                                        6.dp
                                    )
                                )

                                // muat ulang gambar saat QRIS diperbarui
                                key(qrisUpdatedAt) {

                                    // At 170dp, the QR image is drawn much larger than the logo,
                                    // and Fit keeps the whole code inside that square.
                                    AsyncImage(
                                        model =
                                            qrisUri,
                                        contentDescription =
                                            null,
                                        modifier =
                                            Modifier.size(
                                                170.dp
                                            ),
                                        contentScale =
                                            ContentScale.Fit
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // SAVE BUTTON
        Surface(
            color = Color.White,
            tonalElevation =
                6.dp,
            shadowElevation =
                10.dp
        ) {

            // The box pads the save button inside the elevated bottom bar.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
            ) {

                // One editor collects all the values and commits them with a single asynchronous
                // apply before leaving. onBack runs right after apply returns, without waiting for
                // the disk write. The image URIs are written again here with the same values the
                // picker callbacks already stored.
                Button(
                    onClick = {

                        val editor =
                            prefs.edit()

                        // INFORMASI TOKO
                        editor.putString("nama_toko", namaToko)
                        editor.putString("alamat_toko", alamatToko)
                        editor.putString("no_wa", noWa)
                        editor.putString("no_wa_owner", noWaOwner)
                        editor.putString("footer_struk", footerStruk)

                        // PENGATURAN STRUK
                        editor.putBoolean("auto_print_struk", autoPrintStruk)
                        editor.putString("nama_kasir", namaKasir)
                        editor.putBoolean("tampil_logo", tampilLogo)
                        editor.putBoolean("tampil_qris", tampilQris)

                        editor.putBoolean("tampil_tanggal", tampilTanggal)
                        editor.putBoolean("tampil_invoice", tampilInvoice)
                        editor.putBoolean("tampil_kasir", tampilKasir)

                        editor.putString("ukuran_font", ukuranFont)
                        editor.putString("ukuran_kertas", ukuranKertas)

                        // FILE URI
                        editor.putString("logo_uri", logoUri)
                        editor.putString("qris_uri", qrisUri)

                        // APPLY SEKALI SAJA
                        editor.apply()

                        onBack()
                    },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(
                                AppTheme.headerGradient(temaColor),
                                RoundedCornerShape(16.dp)
                            ),
                    shape =
                        RoundedCornerShape(16.dp),
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor =
                                Color.Transparent
                        )
                ) {

                    // The label is the button's only content, bold on the transparent container.
                    Text(
                        text =
                            "Simpan Pengaturan",
                        fontWeight =
                            FontWeight.Bold
                    )
                }
            }
        }

        // The 20dp spacer sits below the pinned save bar, so it adds space under the bar and not
        // between the content and the bar.
        Spacer(
            Modifier.height(20.dp)
        )
    }
}

/**
 * Holds no state: the caller owns the Boolean and updates it through onCheckedChange, so the
 * switch shows whatever checked is passed in on the next recomposition.
 */
@Composable
fun SettingSwitch(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {

    // SpaceBetween pushes the title to the left edge and the switch to the right edge across the
    // full width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Plain text is used as the row's label.
        Text(title)

        // A tap invokes the callback with the requested new value. If the caller ignores it, the
        // switch does not move.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}

// Icons of the receipt settings screen.
@Composable
fun BackIcon() {
    // This is the only icon here with a contentDescription. It sits alone in an icon button, so
    // screen readers need the label.
    Icon(Icons.Default.ArrowBack, contentDescription = "Kembali", tint = Color.White)
}

@Composable
fun CameraIcon() {
    // No description is set because the icon always appears with a text label under it.
    Icon(Icons.Default.PhotoCamera, contentDescription = null, tint = Color.Gray)
}

@Composable
fun TickCircleIcon() {
    // The green matches the "Terpasang" status text color, and the icon is sized to sit in line
    // with that text.
    Icon(Icons.Default.CheckCircle, contentDescription = null, tint = Color(0xFF16A34A), modifier = Modifier.size(16.dp))
}

@Composable
fun UploadIcon() {
    // Without a tint, the icon takes the surrounding content color, which inside a Button is the
    // button's content color.
    Icon(Icons.Default.CloudUpload, contentDescription = null, modifier = Modifier.size(16.dp))
}

/**
 * Shows the image a stored content:// or file:// URI points to.
 */
@Composable
fun ImageFileFromUri(uriString: String, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Fit) {
    AsyncImage(model = uriString, contentDescription = null, modifier = modifier, contentScale = contentScale)
}
