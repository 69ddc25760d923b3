/*
 * Drives SplashActivity and MainActivity without a compose test rule. Nodes are found by walking
 * the window's semantics tree, and clicks and typing invoke semantics actions directly.
 * tungguSampai pumps the main looper until a condition holds. Each test starts like a new process
 * by setting up the startup provider, and ends with resetDatabase so the next test again sees a
 * first install. resetDatabase, tungguSampai and nodes are internal so the reminder and stock
 * tests reuse them.
 */
package com.quavilio.kasirqlaundry

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.DatabaseProvider
import com.quavilio.kasirqlaundry.utils.UserSession
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The app's start (J1) and logging in (J2), on the app's own dispatchers (no compose test clock).
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tutup() = resetDatabase()

    // What the system does at process start: the manifest's startup provider initializes WorkManager.
    private fun startProcess() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.quavilio.kasirqlaundry.androidx-startup")
    }

    /**
     * Returns the first node with a Text entry equal to text. The match is exact, so a label
     * inside a longer text does not count.
     */
    private fun Activity.node(text: String): SemanticsNode? = nodes().firstOrNull { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }

    /**
     * Calls the node's OnClick action directly. The !! makes a missing node or action fail the
     * test at once.
     */
    private fun Activity.klik(text: String) {
        node(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Sets the field through its SetText action, then idles so the state change is processed
     * before the next step.
     */
    private fun Activity.ketik(label: String, isi: String) {
        node(label)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(isi))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Common start for the login tests. It returns once the admin row exists and the Login button
     * is shown.
     */
    private fun startLogin(): Activity {
        startProcess()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first start writes the admin account (admin/admin) in the background.
        tungguSampai {
            runBlocking { DatabaseProvider.getDatabase(context).userDao().getUserByUsername("admin") } != null &&
                main.node("Login") != null
        }
        return main
    }

    @Test
    fun splashHandsOnToMainActivity() {
        startProcess()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Simulated time past the splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The splash must finish itself after starting MainActivity.
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        tungguSampai { main.node("Login") != null }
    }

    private fun loginAdmin(): Activity {
        val main = startLogin()
        main.ketik("Username", "admin")
        main.ketik("Password", "admin")
        main.klik("Login")
        return main
    }

    @Test
    fun adminLogsInOnFirstRunAndReachesDashboard() {
        val main = loginAdmin()

        // The bottom bar shows from the dashboard on, with Dashboard selected.
        tungguSampai { main.node("Dashboard")?.config?.getOrNull(SemanticsProperties.Selected) == true }
        assertTrue(UserSession.isLogin(context))
        assertEquals("admin", UserSession.getRole(context))
        // A positive login_time shows that logging in stamped the session.
        assertTrue(context.getSharedPreferences("user_session", Context.MODE_PRIVATE).getLong("login_time", 0L) > 0L)
    }

    @Test
    fun lihatSemuaOnTheDashboardOpensTheNewOrders() {
        val main = loginAdmin()
        // Lihat Semua is awaited before clicking because the dashboard shows it only after
        // loading.
        tungguSampai { main.node("Lihat Semua") != null }
        main.klik("Lihat Semua")
        // On a fresh database the new-orders list is empty, so its empty message proves the
        // navigation happened.
        tungguSampai { main.node("Belum ada order baru") != null }
    }

    @Test
    fun withLoginNotRequiredTheAppOpensOnTheDashboard() {
        // Written before the process starts, so MainActivity reads it on its first creation.
        context.getSharedPreferences("pengaturan_user", Context.MODE_PRIVATE).edit().putBoolean("wajib_login", false).commit()
        startProcess()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tungguSampai { main.node("Dashboard")?.config?.getOrNull(SemanticsProperties.Selected) == true }
        assertNull(main.node("Login"))
    }

    @Test
    fun emptyOrWrongEntryShowsErrorAndStaysOnLogin() {
        val main = startLogin()
        // Clicking with both fields still empty.
        main.klik("Login")
        tungguSampai { main.node("Username dan password wajib diisi") != null }

        main.ketik("Username", "admin")
        // A wrong password for an existing user must give a different message from the empty-field
        // one.
        main.ketik("Password", "salah")
        main.klik("Login")
        tungguSampai { main.node("Username atau password salah") != null }
        assertFalse(UserSession.isLogin(context))
        assertNull(main.node("Dashboard"))
    }

    @Test
    fun pastTheTrialGuardedRoutesShowThePremiumScreen() {
        // Installed two hours ago: the one-hour trial is over and no premium serial was activated.
        context.getSharedPreferences("premium_pref", Context.MODE_PRIVATE).edit()
            .putLong("install_time", System.currentTimeMillis() - 2 * 3_600_000L).commit()
        // The lock is checked at start: the app opens on the premium screen, and the bottom bar's routes stay behind it.
        startProcess()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both the premium screen and the bottom bar must be present.
        tungguSampai { main.node("Serial Number") != null && main.node("Transaksi") != null }

        // Choosing a guarded tab must bring back the premium screen, and the transaction search
        // hint must not appear.
        main.klik("Transaksi")
        tungguSampai { main.node("Serial Number") != null }
        assertNull(main.node("Cari pelanggan atau nomor..."))
    }
}

// Shared with ReminderTest: a fresh install per test, and the app's screens read through their
// semantics on the app's own dispatchers.

internal fun resetDatabase() {
    // Each test is a fresh install: drop the database the app opened, also from DatabaseProvider.
    AppDatabase.destroyInstance()
    // Clears the private instance field of DatabaseProvider by reflection, so the next test's
    // getDatabase does not find the destroyed database held there.
    DatabaseProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(DatabaseProvider, null)
}

/**
 * Each pass advances 50 ms of looper time and then checks kondisi. Only after that does it fail,
 * once real time passes the deadline, so a condition met on the last pass still wins. The default
 * of 10,000 ms gives the message "waited 10 s". The 10 ms sleep gives background threads time to
 * run.
 */
internal fun tungguSampai(milidetik: Long = 10_000, kondisi: () -> Boolean) {
    val batas = System.currentTimeMillis() + milidetik
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (kondisi()) return
        check(System.currentTimeMillis() < batas) { "waited ${milidetik / 1000} s" }
        Thread.sleep(10)
    }
}

/**
 * Takes the first ViewRootForTest found depth-first under the decor view and flattens its
 * semantics tree, parents before children. Only the activity's own window is searched, and !!
 * fails when no Compose root exists.
 */
internal fun Activity.nodes(): List<SemanticsNode> {
    fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    return root(window.decorView)!!.semanticsOwner.rootSemanticsNode.all()
}
