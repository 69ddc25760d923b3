/*
 * Validates an expense entered in the dialog, then either updates the selected record or inserts a
 * new one, and moves the running balances through KasViewModel. The fund source decides which
 * balance is checked and moved. "Kas" is checked against totalKas and then reduced. "Pendapatan"
 * is checked against income minus income-funded expenses, and the amount is added to that expense
 * total. A failed check shows a toast and returns before anything is written. The form is reset
 * and the dialog closed only after a save, so a rejected entry stays visible for correction.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.PengeluaranEntity
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.viewmodel.PengeluaranViewModel

/**
 * Save button of the expense dialog: validates the input against the chosen fund source,
 * stores a new or edited expense, adjusts the cash balances and resets the form.
 */
@Composable
internal fun PengeluaranSaveButton(
    context: Context,
    totalKas: Long,
    totalPendapatanDelegate: State<Double>,
    totalPengeluaranPendapatanDelegate: MutableLongState,
    kasViewModel: KasViewModel,
    viewModel: PengeluaranViewModel,
    shiftAktifDelegate: State<KasShiftEntity?>,
    namaPengeluaranDelegate: MutableState<String>,
    nominalPengeluaranDelegate: MutableState<String>,
    selectedPengeluaranDelegate: MutableState<PengeluaranEntity?>,
    isEditDelegate: MutableState<Boolean>,
    sumberDanaDelegate: MutableState<String>,
    kategoriPengeluaranDelegate: MutableState<String>,
    catatanPengeluaranDelegate: MutableState<String>,
    showDialogDelegate: MutableState<Boolean>
) {
    Button(
        onClick = simpan@{
            // If the name or the amount is blank, the click does nothing: no toast, no save and no
            // reset.
            if (namaPengeluaranDelegate.value.isNotEmpty() && nominalPengeluaranDelegate.value.isNotEmpty()) {
                // The amount text is parsed as a whole number; zero and negative amounts are
                // rejected just below.
                val nominalInput = nominalPengeluaranDelegate.value.toLong()
                if (nominalInput <= 0L) {
                    Toast.makeText(context, "Nominal pengeluaran harus lebih dari 0", Toast.LENGTH_SHORT).show()
                    return@simpan
                }
                // This is the stored amount of the expense being edited. It is 0 when nothing is
                // selected, so a new entry gets nothing credited back.
                val nominalLama = selectedPengeluaranDelegate.value?.nominal ?: 0L

                // When editing, the old amount is given back to its source before validating
                var saldoKas = totalKas
                // Only an old expense funded from Kas is credited here. For example, totalKas
                // 50,000 and an old Kas expense of 20,000 allow an edited amount of up to 70,000.
                if (isEditDelegate.value && selectedPengeluaranDelegate.value?.sumberDana == "Kas") {
                    saldoKas += nominalLama
                }
                // The income total is truncated to a whole number before the income-funded
                // expenses are subtracted, and the result is floored at 0. For example, income
                // 100,000.75 and expenses 30,000 give 70,000.
                val saldoPendapatan = (totalPendapatanDelegate.value.toLong() -
                        totalPengeluaranPendapatanDelegate.longValue).coerceAtLeast(0L)

                // The Kas checks use saldoKas, which already includes any credited old amount.
                if (sumberDanaDelegate.value == "Kas") {
                    if (saldoKas <= 0L) {
                        Toast.makeText(context, "Saldo kas tidak tersedia", Toast.LENGTH_SHORT).show()
                        return@simpan
                    }
                    if (nominalInput > saldoKas) {
                        Toast.makeText(context, "Pengeluaran melebihi saldo kas", Toast.LENGTH_SHORT).show()
                        return@simpan
                    }
                }

                // This log runs for either fund source, but only after the Kas checks have passed.
                Log.d(
                    "PENDAPATAN_DEBUG",
                    """
                    =========================
                    TOTAL PENDAPATAN     = ${totalPendapatanDelegate.value}
                    TOTAL PENGELUARAN    = ${totalPengeluaranPendapatanDelegate.longValue}
                    NOMINAL LAMA         = $nominalLama
                    SALDO TERSEDIA       = $saldoPendapatan
                    NOMINAL INPUT        = $nominalInput
                    IS EDIT              = ${isEditDelegate.value}
                    =========================
                    """.trimIndent()
                )

                if (sumberDanaDelegate.value == "Pendapatan") {
                    // This mirrors the Kas credit. For example, 70,000 available plus an old
                    // Pendapatan expense of 10,000 allows up to 80,000, while an old Kas expense
                    // gives no credit here.
                    val saldoValidasi =
                        if (isEditDelegate.value && selectedPengeluaranDelegate.value?.sumberDana == "Pendapatan") {
                            saldoPendapatan + nominalLama
                        } else {
                            saldoPendapatan
                        }

                    Log.d(
                        "PENDAPATAN_DEBUG",
                        """
                        =========================
                        TOTAL PENDAPATAN     = ${totalPendapatanDelegate.value}
                        TOTAL PENGELUARAN    = ${totalPengeluaranPendapatanDelegate.longValue}
                        SALDO FINAL          = $saldoPendapatan
                        SALDO VALIDASI       = $saldoValidasi
                        NOMINAL INPUT        = $nominalInput
                        =========================
                        """.trimIndent()
                    )

                    // When nothing is available, every amount is rejected, including on an edit
                    // whose old expense was funded from Kas.
                    if (saldoValidasi <= 0L) {
                        Toast.makeText(context, "Saldo pendapatan tidak tersedia", Toast.LENGTH_SHORT).show()
                        return@simpan
                    }
                    if (nominalInput > saldoValidasi) {
                        Toast.makeText(context, "Pengeluaran melebihi saldo pendapatan", Toast.LENGTH_SHORT).show()
                        return@simpan
                    }
                }

                Log.d("PENDAPATAN_DEBUG", "VALIDASI LOLOS -> DATA AKAN DISIMPAN")

                if (isEditDelegate.value) {
                    val lama = selectedPengeluaranDelegate.value
                    // If edit mode is set but no record is selected, nothing is written and no
                    // balance moves, yet the form below is still reset and the dialog closed.
                    if (lama != null) {
                        // Reverse the old expense, then apply the new one
                        if (lama.sumberDana == "Kas") {
                            // Switching the source moves money between both balances. For example,
                            // an old Kas expense of 20,000 edited to 15,000 from Pendapatan
                            // returns 20,000 to kas, then adds 15,000 to the income-expense total.
                            kasViewModel.tambahKas(lama.nominal)
                        }
                        if (lama.sumberDana == "Pendapatan") {
                            kasViewModel.kurangiPengeluaranPendapatan(lama.nominal)
                        }
                        if (sumberDanaDelegate.value == "Kas") {
                            kasViewModel.kurangiKas(nominalInput)
                        }
                        if (sumberDanaDelegate.value == "Pendapatan") {
                            kasViewModel.tambahPengeluaranPendapatan(nominalInput)
                        }
                        // copy keeps the original's other fields, such as shiftId and namaKasir,
                        // and replaces only the five edited ones.
                        viewModel.updatePengeluaran(
                            lama.copy(
                                nama = namaPengeluaranDelegate.value,
                                kategori = kategoriPengeluaranDelegate.value,
                                nominal = nominalInput,
                                sumberDana = sumberDanaDelegate.value,
                                catatan = catatanPengeluaranDelegate.value
                            )
                        )
                    }
                } else {
                    // Without an active shift, the expense is stored with shiftId 0 and the
                    // cashier name "Admin".
                    val shiftId = shiftAktifDelegate.value?.id?.toLong() ?: 0L
                    val namaKasir = shiftAktifDelegate.value?.namaKasir ?: "Admin"
                    viewModel.tambahPengeluaran(
                        PengeluaranEntity(
                            shiftId = shiftId,
                            namaKasir = namaKasir,
                            nama = namaPengeluaranDelegate.value,
                            kategori = kategoriPengeluaranDelegate.value,
                            nominal = nominalInput,
                            sumberDana = sumberDanaDelegate.value,
                            catatan = catatanPengeluaranDelegate.value
                        )
                    )
                    if (sumberDanaDelegate.value == "Kas") {
                        kasViewModel.kurangiKas(nominalInput)
                    }
                    if (sumberDanaDelegate.value == "Pendapatan") {
                        kasViewModel.tambahPengeluaranPendapatan(nominalInput)
                    }
                }

                // Resets the form to its defaults, with category "Operasional" and source "Kas",
                // and leaves edit mode. This is the only path in the handler that closes the
                // dialog.
                namaPengeluaranDelegate.value = ""
                nominalPengeluaranDelegate.value = ""
                kategoriPengeluaranDelegate.value = "Operasional"
                catatanPengeluaranDelegate.value = ""
                sumberDanaDelegate.value = "Kas"
                isEditDelegate.value = false
                selectedPengeluaranDelegate.value = null
                showDialogDelegate.value = false
            }
        },
        colors = ButtonDefaults.buttonColors(containerColor = Color(4287299584L))
    ) {
        Text("Simpan")
    }
}
