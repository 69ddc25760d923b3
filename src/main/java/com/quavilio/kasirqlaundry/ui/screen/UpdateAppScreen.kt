package com.quavilio.kasirqlaundry.ui.screen

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.utils.AppUpdateManager
import com.quavilio.kasirqlaundry.utils.UpdateInfo

/**
 * Route "update_aplikasi" (FAB "Update Aplikasi"): checks app_update_umkm through AppUpdateManager, as
 * MainScreen does at start, and offers the APK link of a newer version.
 */
@Composable
fun UpdateAppScreen(navController: NavHostController) {
    val context = LocalContext.current
    val versionName = remember {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
    var checking by remember { mutableStateOf(true) }
    var updateAvailable by remember { mutableStateOf(false) }
    var updateInfo by remember { mutableStateOf<UpdateInfo?>(null) }

    LaunchedEffect(Unit) {
        AppUpdateManager.checkUpdate(context) { available, info ->
            checking = false
            updateAvailable = available
            updateInfo = info
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Update Aplikasi") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Versi terpasang: $versionName", fontWeight = FontWeight.Bold)

                    val info = updateInfo
                    when {
                        checking -> Text("Memeriksa update...")
                        updateAvailable && info != null -> {
                            Text("Versi terbaru tersedia: ${info.version_name}", fontSize = 16.sp)
                            Text(info.changelog)
                            Button(
                                onClick = {
                                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.apk_url)))
                                },
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text("Update Sekarang")
                            }
                        }
                        else -> Text("Tidak ada update tersedia")
                    }
                }
            }
        }
    }
}
