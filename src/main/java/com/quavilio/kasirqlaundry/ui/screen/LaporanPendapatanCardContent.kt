/*
 * Builds the download section of the revenue report: a heading, two read-only fields showing the
 * chosen export date range, and two buttons that export the orders to PDF or Excel. All state
 * comes in through the constructor and is shared with the caller: the two date strings, the order
 * list, the list of created files and the download-bar flag. invoke reads this state on each
 * composition, so a change to a MutableState or the SnapshotStateList redraws the section. The
 * date fields cannot be typed into, and their trailing icons are built from the context, the
 * filter formatter and the matching date state. After a successful export, the new file goes to
 * the front of exportFiles and showDownloadBar is set to true.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * exportTanggalDari and exportTanggalSampai hold dates as text in sdfFilter's pattern, and
 * sdfDisplay is used only to show them. exportData is the list passed in at construction. The
 * buttons check only that list, never the two dates, so the caller must filter it to match the
 * range.
 */
internal class LaporanPendapatanCardContent(
    private val sdfDisplay: SimpleDateFormat,
    private val sdfFilter: SimpleDateFormat,
    private val exportTanggalDari: MutableState<String>,
    private val context: Context,
    private val exportTanggalSampai: MutableState<String>,
    private val exportData: List<OrderEntity>,
    private val exportFiles: SnapshotStateList<File>,
    private val showDownloadBar: MutableState<Boolean>
) {
        /**
         * As an operator, invoke lets a holder call an instance like a composable, as content().
         */
        @Composable
        operator fun invoke() {
            Column(modifier = Modifier.padding(20.dp)) {

                Text(
                    "Download Laporan",
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(Modifier.height(6.dp))

                Text(
                    "Download laporan pendapatan dalam format PDF atau Excel.",
                    color = Color.Gray,
                    fontSize = 13.sp
                )

                Spacer(Modifier.height(20.dp))

                Text(
                    "Filter Tanggal Export",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(Modifier.height(14.dp))

                // Both fields use weight(1f), so they split the row width equally.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {

                    // Shows the filter date in display format; falls back to the raw value if it can't be parsed
                    OutlinedTextField(
                        value =
                            if (exportTanggalDari.value.isBlank()) ""
                            else try {
                                // A blank value returns "" before any parsing. If parse returns
                                // null, the field shows today's date formatted. If parsing throws,
                                // the catch below shows the stored string unchanged.
                                sdfDisplay.format(
                                    sdfFilter.parse(exportTanggalDari.value)
                                        ?: Date()
                                )
                            } catch (e: Exception) {
                                exportTanggalDari.value
                            },
                        onValueChange = {},
                        modifier = Modifier.weight(1f),
                        readOnly = true,
                        label = tanggalDariLabel,
                        singleLine = true,
                        shape = RoundedCornerShape(18.dp),
                        trailingIcon = tanggalDariIcon(context, sdfFilter, exportTanggalDari)
                    )

                    // The end-date field uses the same format, fallback and catch logic as the
                    // start field. Because it is readOnly and its onValueChange is empty, the
                    // stored value can change only from outside this text field.
                    OutlinedTextField(
                        value =
                            if (exportTanggalSampai.value.isBlank()) ""
                            else try {
                                sdfDisplay.format(
                                    sdfFilter.parse(exportTanggalSampai.value)
                                        ?: Date()
                                )
                            } catch (e: Exception) {
                                exportTanggalSampai.value
                            },
                        onValueChange = {},
                        modifier = Modifier.weight(1f),
                        readOnly = true,
                        label = tanggalSampaiLabel,
                        singleLine = true,
                        shape = RoundedCornerShape(18.dp),
                        trailingIcon = tanggalSampaiIcon(context, sdfFilter, exportTanggalSampai)
                    )
                }

                Spacer(Modifier.height(22.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {

                    // The PDF export receives the data and both stored date strings, in filter
                    // format rather than display format. An empty list shows a long Toast, and no
                    // export is called.
                    Button(
                        onClick = {
                            if (exportData.isEmpty()) {
                                Toast.makeText(
                                    context,
                                    "Data pada tanggal tersebut kosong",
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                val file = exportPendapatanPdf(
                                    context = context,
                                    data = exportData,
                                    tanggalDari = exportTanggalDari.value,
                                    tanggalSampai = exportTanggalSampai.value
                                )
                                // A null result adds nothing and leaves showDownloadBar unchanged,
                                // so the bar is not reopened.
                                if (file != null) {
                                    // Inserting at index 0 keeps the newest export first. Each
                                    // successful click adds another entry, even for the same
                                    // range.
                                    exportFiles.add(0, file)
                                    // This file only sets the flag to true. Clearing it is left to
                                    // whoever else holds this state.
                                    showDownloadBar.value = true
                                }
                            }
                        },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(18.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFD32F2F)
                        ),
                        content = pdfButtonContent
                    )

                    // The Excel button uses the same empty-list check and Toast as the PDF button.
                    Button(
                        onClick = {
                            if (exportData.isEmpty()) {
                                Toast.makeText(
                                    context,
                                    "Data pada tanggal tersebut kosong",
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                // Unlike the PDF call, the Excel export is given only the context
                                // and the data, without the date range.
                                val file = exportPendapatanExcel(
                                    context = context,
                                    data = exportData
                                )
                                // This is the same null check and front insert as the PDF path, so
                                // both formats share one exportFiles list and one download bar.
                                if (file != null) {
                                    exportFiles.add(0, file)
                                    showDownloadBar.value = true
                                }
                            }
                        },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(18.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF15803D)
                        ),
                        content = excelButtonContent
                    )
                }
            }
        }
    }
