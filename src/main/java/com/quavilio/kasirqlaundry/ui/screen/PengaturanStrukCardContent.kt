package com.quavilio.kasirqlaundry.ui.screen

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Content of the "Logo & QRIS" settings card: pick buttons for both images
 * and a preview of each one when it is enabled and set.
 */
@Composable
internal fun ColumnScope.PengaturanStrukCardContent(
  logoLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
  qrisLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
  loadingLogoDelegate: MutableState<Boolean>,
  tampilLogoDelegate: MutableState<Boolean>,
  logoUriDelegate: MutableState<String>,
  qrisUriDelegate: MutableState<String>,
  tampilQrisDelegate: MutableState<Boolean>,
  qrisUpdatedAt: Long,
) {
  Column(
    modifier = Modifier.fillMaxWidth().padding(18.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    Text(
      text = "Logo & QRIS",
      fontSize = 18.sp,
      fontWeight = FontWeight.Bold,
    )
    OutlinedButton(
      onClick = { logoLauncher.launch(arrayOf("image/*")) },
      modifier = Modifier.fillMaxWidth(),
    ) {
      // The label follows the loading flag, but the button stays enabled, so tapping it during an
      // upload still opens the picker.
      val text = if (loadingLogoDelegate.value) "Mengupload..." else "Upload Logo"
      Text(text = text)
    }
    Box(
      modifier = Modifier.fillMaxWidth(),
      contentAlignment = Alignment.Center,
    ) {
      // Both checks must pass. With the flag true and an empty URI, nothing is drawn, yet the
      // empty Box still takes a slot in the 16dp spacing.
      if (tampilLogoDelegate.value && logoUriDelegate.value.length > 0) {
        Card(
          shape = RoundedCornerShape(18.dp),
        ) {
          Box(
            modifier = Modifier.padding(all = 8.dp),
            contentAlignment = Alignment.Center,
          ) {
            // A fixed 48dp height with Fit scales the logo down without cropping it.
            ImageFileFromUri(
              uriString = logoUriDelegate.value,
              modifier = Modifier.height(48.dp).padding(end = 8.dp),
              contentScale = ContentScale.Fit,
            )
          }
        }
      }
    }
    OutlinedButton(
      onClick = { qrisLauncher.launch(arrayOf("image/*")) },
      modifier = Modifier.fillMaxWidth(),
    ) {
      // Unlike the logo button, this label depends on whether a URI is already stored, not on any
      // loading flag.
      val text = if (qrisUriDelegate.value.isNotEmpty()) "Ganti QRIS" else "Upload QRIS"
      Text(text = text)
    }
    Box(
      modifier = Modifier.fillMaxWidth(),
      contentAlignment = Alignment.Center,
    ) {
      // Uses the same show-and-non-empty rule as the logo preview.
      if (tampilQrisDelegate.value && qrisUriDelegate.value.length > 0) {
        Card(
          shape = RoundedCornerShape(18.dp),
        ) {
          Box(
            modifier = Modifier.padding(all = 8.dp),
            contentAlignment = Alignment.Center,
          ) {
            // Reload the preview whenever the stored QRIS file is replaced.
            key(qrisUpdatedAt) {
              // Fills the card width, and Fit keeps the whole QR image visible.
              ImageFileFromUri(
                uriString = qrisUriDelegate.value,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Fit,
              )
            }
          }
        }
      }
    }
  }
}
