/*
 * Draws the cashier report's filter controls: a scrollable row of three filter chips above a row
 * with two date-picker buttons and two export buttons. It keeps no state of its own and works only
 * through the MutableState holders passed in by the caller. A chip writes the chosen label into
 * selectedFilter and sets currentPage back to 0. The two pickers write the start and end bounds as
 * epoch milliseconds. The export buttons hand the caller's already filtered filteredShift list to
 * the PDF and Excel export functions on a background coroutine.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Filter chips plus the date and action buttons, shown together in one list item. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LazyItemScope.LaporanKasirFilterItem(
    selectedFilter: MutableState<String>,
    currentPage: MutableState<Int>,
    context: Context,
    scope: CoroutineScope,
    filteredShift: List<KasShiftEntity>,
    startDate: MutableState<Long?>,
    endDate: MutableState<Long?>,
) {
    Column {
        // horizontalScroll lets the chips scroll sideways when they are wider than the screen,
        // instead of being squeezed or cut off.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Each label is both the chip text and the value stored in selectedFilter, so the
            // caller must compare against these exact strings. Choosing any chip, even the one
            // already selected, sets currentPage to 0 so paging starts again from the first page.
            listOf("Semua", "Normal", "Selisih").forEach { f ->
                FilterChip(
                    selected = selectedFilter.value == f,
                    onClick = remember(f) { { selectedFilter.value = f; currentPage.value = 0 } },
                    label = {
                        Text(f)
                    },
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Surface(
                onClick = remember(context) {
                    {
                        // Used only to open the dialog on today's year, month and day.
                        val cal = Calendar.getInstance()
                        DatePickerDialog(
                            context,
                            { _, y, m, dRes ->
                                val c = Calendar.getInstance()
                                // The month index comes from the dialog already 0-based, which is
                                // what Calendar.set expects, so it is passed through unchanged.
                                // The time is set to 00:00:00 so the start bound covers the whole
                                // chosen day.
                                c.set(y, m, dRes, 0, 0, 0)
                                startDate.value = c.timeInMillis
                            },
                            cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH),
                        ).show()
                    }
                },
                shape = RoundedCornerShape(18.dp),
                color = Color(0xFFE3F2FD),
                tonalElevation = 2.dp,
                modifier = Modifier.size(54.dp),
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        Icons.Default.DateRange,
                        contentDescription = null,
                        tint = Color(0xFF2E7D32),
                        modifier = Modifier.size(24.dp),
                    )
                }
            }
            // The end-date button works the same way as the start-date button, but it writes
            // endDate and uses the last second of the day.
            Surface(
                onClick = remember(context) {
                    {
                        val cal = Calendar.getInstance()
                        DatePickerDialog(
                            context,
                            { _, y, m, dRes ->
                                val c = Calendar.getInstance()
                                // 23:59:59 makes the end bound include the whole chosen day.
                                // Picking the same day for both buttons therefore gives a range
                                // from the first second to the last second of that day.
                                c.set(y, m, dRes, 23, 59, 59)
                                endDate.value = c.timeInMillis
                            },
                            cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH),
                        ).show()
                    }
                },
                shape = RoundedCornerShape(18.dp),
                color = Color(0xFFFFF3E0),
                tonalElevation = 2.dp,
                modifier = Modifier.size(54.dp),
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        Icons.Default.DateRange,
                        contentDescription = null,
                        tint = Color(0xFF9E9D24),
                        modifier = Modifier.size(24.dp),
                    )
                }
            }
            // The weighted spacer takes up the leftover width, which pushes both export buttons to
            // the right edge of the row.
            Spacer(Modifier.weight(1f))
            // filteredShift is one of the remember keys, so a new list builds a new click handler.
            // Without it, the handler would keep exporting the list it first captured.
            Surface(
                onClick =
                    remember(scope, context, filteredShift) {
                        {
                            // launch returns at once, and the export runs on Dispatchers.IO, so
                            // the click never blocks the UI thread while the file is written.
                            scope.launch(Dispatchers.IO) {
                                exportLaporanKasirPdf(context, filteredShift)
                            }
                            // Ending the lambda with Unit makes its result Unit rather than the
                            // Job returned by launch, so it matches the () -> Unit type that
                            // onClick expects.
                            Unit
                        }
                    },
                shape = RoundedCornerShape(18.dp),
                color = Color(0xFFFFEBEE),
                tonalElevation = 2.dp,
                modifier = Modifier.size(54.dp),
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        Icons.Default.Share,
                        contentDescription = null,
                        tint = Color(0xFF1B5E20),
                        modifier = Modifier.size(24.dp),
                    )
                }
            }
            Surface(
                onClick =
                    remember(scope, context, filteredShift) {
                        {
                            // Same pattern as the share button, but it calls exportLaporanKasirExcel
                            // with the same filtered list.
                            scope.launch(Dispatchers.IO) {
                                exportLaporanKasirExcel(context, filteredShift)
                            }
                            // Like the share button, this ends with Unit so the handler matches
                            // onClick's () -> Unit type instead of returning the launched Job.
                            Unit
                        }
                    },
                shape = RoundedCornerShape(18.dp),
                color = Color(0xFFE8F5E9),
                tonalElevation = 2.dp,
                modifier = Modifier.size(54.dp),
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        Icons.Default.Send,
                        contentDescription = null,
                        tint = Color(0xFFB71C1C),
                        modifier = Modifier.size(24.dp),
                    )
                }
            }
        }
    }
}
