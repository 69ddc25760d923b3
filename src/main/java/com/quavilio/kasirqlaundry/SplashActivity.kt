/*
 * Shows the splash layout, then after 2.5 seconds on the main thread opens MainActivity and
 * finishes itself, so Back does not return to the splash.
 */
package com.quavilio.kasirqlaundry

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity

class SplashActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, 2500) // 2,5 detik splash
    }
}
