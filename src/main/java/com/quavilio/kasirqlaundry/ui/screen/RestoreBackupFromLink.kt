/*
 * Downloads a backup from the link in restoreLink and saves it to the app cache. It is handed to
 * restoreFromFile only when it is at least 1000 bytes. Each toast is launched in a new
 * Main-dispatcher scope, because the download itself runs on the caller's thread.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun restoreBackupFromLink(
    context: Context,
    restoreLink: MutableState<String>
) {

    try {

        val request = Request.Builder()
            .url(restoreLink.value)
            .build()

        // execute() blocks the current thread, and this function never switches dispatcher, so
        // callers must run it off the main thread.
        val response =
            OkHttpClient().newCall(request).execute()

        if (!response.isSuccessful) {

            response.close()

            CoroutineScope(Dispatchers.Main).launch {

                showDownloadRestoreFailedToast(context)

            }

            return

        }

        // The path is fixed, so each restore overwrites the previous download.
        val file = File(
            context.cacheDir,
            "restore.json"
        )

        response.body?.byteStream()?.use { input ->

            file.outputStream().use { output ->

                input.copyTo(output)

            }

        }

        // Anything this small cannot be a real backup
        if (file.length() < 1000) {

            // A missing file reports length 0, so a null body also ends here.
            CoroutineScope(Dispatchers.Main).launch {

                showCorruptBackupToast(context)

            }

            return

        }

        // The first lambda handles success; the second receives json for the error case.
        restoreFromFile(
            context,
            file,

            {

                CoroutineScope(Dispatchers.Main).launch {

                    showRestoreSuccessToast(context)

                }

            },

            { json ->

                CoroutineScope(Dispatchers.Main).launch {

                    showErrorToast(
                        context,
                        json
                    )

                }

            }

        )

    } catch (e: Exception) {

        // This catches failures from a malformed URL, network I/O, file writing or
        // restoreFromFile.
        CoroutineScope(Dispatchers.Main).launch {

            showExceptionToast(
                context,
                e
            )

        }

    }

}
