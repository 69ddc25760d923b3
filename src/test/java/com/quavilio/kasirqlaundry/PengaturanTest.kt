package com.quavilio.kasirqlaundry

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.quavilio.kasirqlaundry.ui.screen.PengaturanAplikasiScreen
import com.quavilio.kasirqlaundry.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PengaturanTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    val rule = createComposeRule()

    // The compose rule starts a plain ComponentActivity, which the app's manifest doesn't declare.
    @get:Rule val chain: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(rule)

    @Test
    fun pengaturanAplikasi_temaDanModeGelapDibacaAppPreferences() {
        var kembali = false
        rule.setContent { PengaturanAplikasiScreen(onBack = { kembali = true }) }
        rule.onNodeWithText("Tema: Merah Marun").performClick()
        rule.onNodeWithText("Biru").performClick()
        rule.onNode(isToggleable() and hasAnySibling(hasText("Mode Gelap"))).performClick()
        rule.onNodeWithText("Simpan Pengaturan").performScrollTo().performClick()

        assertTrue(kembali)
        assertEquals("Biru", AppPreferences.getTemaColor(context))
        assertTrue(AppPreferences.isDarkMode(context))
    }
}
