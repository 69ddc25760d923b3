/*
 * Robolectric Compose tests for the settings screens. Each test renders one screen through the
 * compose rule, drives it by visible texts and semantics, then checks what saving wrote to
 * AppPreferences, SharedPreferences, the database or a later screen. The rule chain must register
 * ComponentActivity with the shadow package manager before the compose rule launches it, so the
 * order of the chain matters. Two tests flip a mutableStateOf flag inside setContent. This moves
 * from the settings screen to the screen that reads the saved values (login, payment choice)
 * without starting another activity.
 */
package com.quavilio.kasirqlaundry

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.quavilio.kasirqlaundry.ui.screen.LoginScreen
import com.quavilio.kasirqlaundry.ui.screen.MetodePembayaranContent
import com.quavilio.kasirqlaundry.ui.screen.PengaturanAplikasiScreen
import com.quavilio.kasirqlaundry.ui.screen.PengaturanPembayaranScreen
import com.quavilio.kasirqlaundry.ui.screen.PengaturanPrinterScreen
import com.quavilio.kasirqlaundry.ui.screen.PengaturanStrukScreen
import com.quavilio.kasirqlaundry.ui.screen.PengaturanUserScreen
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PengaturanTest {

    /**
     * The application context. Both the screens under test and the assertions read the same
     * preference files through it.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * This is deliberately not annotated as a rule: it runs only as the inner rule of chain, so
     * the activity registration always happens before its launch.
     */
    val rule = createComposeRule()

    // The compose rule starts a plain ComponentActivity, which the app's manifest doesn't declare.
    @get:Rule val chain: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            // Wraps the inner statement, so the registration runs first in every test.
            override fun evaluate() {
                // addActivityIfNotPresent leaves an existing entry alone, so running it before
                // every test adds no duplicate.
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                // Only now does the compose rule start its activity and run the test body.
                base.evaluate()
            }
        }
    }.around(rule)

    @Test
    fun pengaturanAplikasi_temaDanModeGelapDibacaAppPreferences() {
        // Set by onBack. Saving is expected to leave the screen through this callback.
        var kembali = false
        rule.setContent { PengaturanAplikasiScreen(onBack = { kembali = true }) }
        // The notification card shows each of its controls once.
        rule.onAllNodesWithText("Volume Reminder").assertCountEquals(1)
        // The theme picker is opened by its current label, so this expects the default theme on
        // fresh preferences to read Merah Marun.
        rule.onNodeWithText("Tema: Merah Marun").performClick()
        rule.onNodeWithText("Biru").performClick()
        // The dark mode switch has no text of its own, so it is found as the toggleable node next
        // to the Mode Gelap label.
        rule.onNode(isToggleable() and hasAnySibling(hasText("Mode Gelap"))).performClick()
        // performScrollTo brings the button into the visible part of the scrolling screen before
        // the click.
        rule.onNodeWithText("Simpan Pengaturan").performScrollTo().performClick()

        // One click must both persist the choices and call onBack.
        assertTrue(kembali)
        assertEquals("Biru", AppPreferences.getTemaColor(context))
        assertTrue(AppPreferences.isDarkMode(context))
    }

    @Test
    fun pengaturanPrinter_pilihPrinterTestPrintLewatStandInDanSimpan() {
        // Robolectric's Bluetooth shadows give one paired device named Printer58, and both
        // Bluetooth permissions are granted. The screen's paired list therefore holds exactly that
        // entry.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val printer = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(printer).setName("Printer58")
        shadowOf(adapter).setBondedDevices(setOf(printer))
        shadowOf(context as Application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

        rule.setContent { PengaturanPrinterScreen(onBack = {}) }
        rule.onNodeWithText("Select Paired Printer").performScrollTo().performClick()
        rule.onNodeWithText("Printer58").performClick()
        rule.onNodeWithText("TEST PRINTER").performScrollTo().performClick()
        // The test print is observed through the EscPosPrinter log tag. waitUntil polls it for up
        // to 5 seconds.
        rule.waitUntil(5000) { ShadowLog.getLogsForTag("EscPosPrinter").isNotEmpty() }
        // single() also fails when more than one line was logged, so the print must log exactly
        // once and name the chosen printer.
        assertTrue(ShadowLog.getLogsForTag("EscPosPrinter").single().msg.contains("Printer58"))

        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Simpan Pengaturan").performScrollTo().performClick()
        // The saved name is read directly from the pengaturan_printer file under the key
        // nama_printer.
        val prefs = context.getSharedPreferences("pengaturan_printer", Context.MODE_PRIVATE)
        assertEquals("Printer58", prefs.getString("nama_printer", ""))
    }

    @Test
    fun pengaturanUser_kasirBaruTampilDanBisaLogin() {
        // This is snapshot state, so setting it to true later recomposes the content into
        // LoginScreen within the same activity.
        var halamanLogin by mutableStateOf(false)
        // A plain var set by onLoginSuccess and polled by waitUntil below.
        var masuk = false
        rule.setContent {
            if (halamanLogin) LoginScreen(onLoginSuccess = { masuk = true })
            else PengaturanUserScreen(onBack = {})
        }
        // The fields are found by their label texts and scrolled into view before typing.
        rule.onNodeWithText("Nama Kasir").performScrollTo().performTextInput("Sari")
        rule.onNodeWithText("Username Kasir").performScrollTo().performTextInput("sari")
        rule.onNodeWithText("Password Kasir").performScrollTo().performTextInput("rahasia")
        rule.onNodeWithText("Tambah Kasir").performScrollTo().performClick()
        // The list comes from UserDao.getAllKasir, so the new account shows only under its stored role.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Sari").fetchSemanticsNodes().isNotEmpty() }

        // Recomposes into the login screen, which must accept the account that was just added.
        halamanLogin = true
        rule.onNodeWithText("Username").performTextInput("sari")
        rule.onNodeWithText("Password").performTextInput("rahasia")
        rule.onNodeWithText("Login").performClick()
        // The test waits for the callback instead of asserting right after the click, because
        // login completes later.
        rule.waitUntil(5000) { masuk }
        // The session must hold the kasir role for the account added through the user screen.
        assertEquals("kasir", UserSession.getRole(context))
    }

    @Test
    fun pengaturanPembayaran_metodeDimatikanTidakDitawarkan() {
        // Same state switch as in the user test, here leading to the payment method choice.
        var halamanTransaksi by mutableStateOf(false)
        rule.setContent {
            // The result of MetodePembayaranContent is invoked with the Column's scope. The
            // remembered Cash state survives recomposition.
            if (halamanTransaksi) Column { MetodePembayaranContent(false, true, "", "", "", remember { mutableStateOf("Cash") })(this) }
            else PengaturanPembayaranScreen(onBack = {})
        }
        // The switches stand in the order Cash, Transfer, QRIS, Bayar Saat Pengambilan.
        rule.onAllNodes(isToggleable())[2].performClick()
        // In the order noted above, index 2 is QRIS. That switch is turned off before saving.
        rule.onNodeWithText("Simpan Pengaturan").performScrollTo().performClick()

        // Recomposes into the payment choice, which must offer Cash and no longer offer QRIS.
        halamanTransaksi = true
        rule.onNodeWithText("Cash").assertExists()
        rule.onNodeWithText("QRIS").assertDoesNotExist()
    }

    @Test
    fun pengaturanStruk_namaTokoDibacaAppPreferences() {
        rule.setContent { PengaturanStrukScreen(onBack = {}) }
        // performTextReplacement clears the existing name first, so the stored value is exactly
        // the new text and not appended to a default.
        rule.onNodeWithText("Nama Toko").performScrollTo().performTextReplacement("Laundry Melati")
        rule.onNodeWithText("Simpan Pengaturan").performClick()

        // The save must be visible through AppPreferences.getNamaToko right after the click.
        assertEquals("Laundry Melati", AppPreferences.getNamaToko(context))
    }
}
