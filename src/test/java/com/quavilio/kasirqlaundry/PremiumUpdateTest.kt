/*
 * Robolectric tests of the premium and update screens using an empty compose rule. Each test
 * builds its own ComponentActivity and sets content on it; the rule only finds nodes and waits for
 * idle. show bundles that setup and returns the activity as the Context that the premium checks
 * read. The tests check three things: opening PremiumScreen keeps the stored install time and
 * trial, an entered serial ends in the connection error with premium still off, and the update
 * check reports no update.
 */
package com.quavilio.kasirqlaundry

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import com.quavilio.kasirqlaundry.ui.screen.PremiumScreen
import com.quavilio.kasirqlaundry.ui.screen.UpdateAppScreen
import com.quavilio.kasirqlaundry.utils.FirebasePremiumManager
import com.quavilio.kasirqlaundry.utils.PremiumManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumUpdateTest {

    /**
     * createEmptyComposeRule launches no activity. It attaches to whatever content the test sets
     * on its own activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Creates and resumes an activity, sets the content and waits for the first composition. The
     * activity is returned for the preference checks.
     */
    private fun show(content: @Composable () -> Unit): Context {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { content() }
        compose.waitForIdle()
        return activity
    }

    @Test
    fun trialSurvivesOpeningThePremiumScreen() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The install time is stored before the screen opens, and the value read back becomes the
        // baseline.
        PremiumManager.initInstallTime(activity)
        val prefs = activity.getSharedPreferences("premium_pref", Context.MODE_PRIVATE)
        val installTime = prefs.getLong("install_time", 0L)

        activity.setContent { PremiumScreen {} }
        compose.waitForIdle()

        // An unchanged install_time shows that opening the screen did not restart the trial.
        assertEquals(installTime, prefs.getLong("install_time", 0L))
        assertFalse(PremiumManager.isTrialExpired(activity))
    }

    @Test
    fun enteredSerialIsRefused() {
        val context = show { PremiumScreen {} }

        compose.onNodeWithText("Serial Number").performTextInput("abcd-1234")
        compose.onNodeWithText("Activate Premium").performClick()
        compose.waitForIdle()

        // With no server to reach, activation is expected to show this connection failure text and
        // leave premium off.
        compose.onNodeWithText("Gagal koneksi server").assertExists()
        assertFalse(FirebasePremiumManager.isPremium(context))
    }

    @Test
    fun updateCheckWithoutServerFindsNoUpdate() {
        // rememberNavController is called inside the content, because it has to run during
        // composition.
        show { UpdateAppScreen(rememberNavController()) }

        compose.onNodeWithText("Tidak ada update tersedia").assertExists()
    }
}
