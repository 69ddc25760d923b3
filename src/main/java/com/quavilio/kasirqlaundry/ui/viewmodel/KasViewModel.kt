/*
 * Holds the cashier-shift state for a laundry cash screen. The active shift lives in one in-memory
 * StateFlow, and the repository's lists and daily totals are turned into StateFlows. Opening and
 * closing a shift write through the repository and then reload the active shift using the cashier
 * name from UserSession. The four total-adjusting methods copy the active shift with new totals,
 * publish the copy, then persist it. These methods and tutupShift do nothing while no shift is
 * loaded, whereas tambahPengeluaran still records an expense using "-" placeholders.
 */
package com.quavilio.kasirqlaundry.ui.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.PengeluaranKasEntity
import com.quavilio.kasirqlaundry.data.repository.KasRepository
import com.quavilio.kasirqlaundry.utils.UserSession

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class KasViewModel(
    private val repository: KasRepository
) : ViewModel() {

    /**
     * Holds whatever getShiftAktifHariIni last returned, so a lookup that yields null clears it;
     * apart from that it changes only through the adjustment methods and resetShiftAktif.
     */
    private val _shiftAktif = MutableStateFlow<KasShiftEntity?>(null)
    val shiftAktif = _shiftAktif.asStateFlow()

    /**
     * Each flow shows its placeholder until the repository's first emission; WhileSubscribed(5000)
     * keeps the query running for 5 seconds after the last collector leaves, so a brief
     * resubscribe does not restart it.
     */
    val allShift = repository
        .getAllShift()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )

    val pengeluaranList =
        repository.getAllPengeluaran()
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                emptyList()
            )

    /**
     * The expense total is a Long while the income total below is a Double, so combining the two
     * needs an explicit conversion.
     */
    val totalPengeluaranHarian = repository
        .getPengeluaranHariIni()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            0L
        )

    val totalPendapatanHarian =
        repository.getPendapatanHariIni()
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                0.0
            )

    /**
     * Exposes the same shift object as shiftAktif rather than a computed sum, starting at null.
     */
    val totalKas =
        shiftAktif.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )

    // ================== LOAD SHIFT AKTIF ==================
    fun getShiftAktif(context: Context) {

        // The lookup runs asynchronously, so code that reads shiftAktif right after calling this
        // still sees the previous value.
        viewModelScope.launch {

            val namaKasir = UserSession.getNama(context)

            // The shift is found by the cashier name held in the session, not by the name passed
            // to bukaShift.
            val data = repository.getShiftAktifHariIni(namaKasir)

            Log.d(
                "SHIFT_DEBUG",
                "SHIFT AKTIF => $data"
            )

            _shiftAktif.value = data
        }
    }
    // ================== AUTO RESET HARIAN ==================
    fun cekResetShiftHarian(context: Context) {

        // Performs the same lookup as getShiftAktif without the debug log, replacing the in-memory
        // shift with the result.
        viewModelScope.launch {

            val namaKasir =
                UserSession.getNama(context)

            val hasil =
                repository
                    .getShiftAktifHariIni(
                        namaKasir
                    )

            _shiftAktif.value = hasil
        }
    }

    // ==========================================================
    // BUKA SHIFT
    // ==========================================================
    fun bukaShift(
        context: Context,
        kasAwal: Long,
        namaShift: String = "PAGI",
        namaKasir: String
    ) {
        viewModelScope.launch {

            // Only the shift name, cashier and opening cash are set here; every other field takes
            // the entity's default. The shift shows as active afterwards only if this namaKasir
            // matches the session name used by the reload.
            val shiftBaru = KasShiftEntity(

                namaShift = namaShift,

                namaKasir = namaKasir,

                kasAwal = kasAwal
            )

            repository.bukaShift(shiftBaru)

            // Runs after repository.bukaShift returns, so the reload comes after the insert.
            getShiftAktif(context)
        }
    }

    // ==========================================================
    // TUTUP SHIFT
    // ==========================================================
    fun tutupShift(
        context: Context,
        uangFisik: Long,
        selisih: Long,
        totalCash: Long,
        totalTransfer: Long,
        totalQris: Long
    ) {
        viewModelScope.launch {

            // The closing figures come from the caller and are not computed here; with no active
            // shift, nothing is closed.
            val currentShift =
                shiftAktif.value ?: return@launch

            repository.tutupShift(
                shift = currentShift,
                uangFisik = uangFisik,
                selisih = selisih,
                totalCash = totalCash,
                totalTransfer = totalTransfer,
                totalQris = totalQris
            )

            // Reloads the shift so that the state reflects whatever the repository now reports for
            // this cashier.
            getShiftAktif(context)
        }
    }

    // ==========================================================
    // TAMBAH PENGELUARAN
    // ==========================================================
    fun tambahPengeluaran(
        nominal: Long,
        kategori: String,
        catatan: String
    ) {

        viewModelScope.launch {

            // This method leaves the shift's totals untouched; those change only through the
            // adjustment methods below.
            val shift = shiftAktif.value

            val namaShift =
                shift?.namaShift ?: "-"

            val namaKasir =
                shift?.namaKasir ?: "-"

            val pengeluaran =
                PengeluaranKasEntity(

                    nominal = nominal,

                    kategori = kategori,

                    catatan = catatan,

                    shift = namaShift,

                    namaKasir = namaKasir
                )

            repository.insertPengeluaran(
                pengeluaran
            )
        }
    }

    // ==========================================================
    // KURANGI KAS
    // ==========================================================
    fun kurangiKas(nominal: Long) {

        // Example: with totalPengeluaran 50000, totalPengeluaranKas 30000 and nominal 10000, the
        // copy holds 60000 and 40000.
        val shift = shiftAktif.value ?: return

        viewModelScope.launch {

            val updated =
                shift.copy(

                    totalPengeluaran =
                        shift.totalPengeluaran + nominal,

                    totalPengeluaranKas =
                        shift.totalPengeluaranKas + nominal
                )

            // The new value is published before the database write, so observers update even while
            // the write is still pending.
            _shiftAktif.value = updated

            repository.updateKasShift(updated)
        }
    }

    // ==========================================================
    // TAMBAH KAS
    // ==========================================================
    fun tambahKas(nominal: Long) {

        val shift = shiftAktif.value ?: return

        // The shift is read before the coroutine starts, so the copy is built from the value held
        // at call time; the in-memory value changes before the database write (viewModelScope runs
        // the body at once on the main thread up to that write), so a following adjustment starts
        // from this result.
        viewModelScope.launch {

            // Each total is floored at 0 on its own. For example, with totalPengeluaran 20000,
            // totalPengeluaranKas 5000 and nominal 8000, the result is 12000 and 0, so the two
            // totals no longer move by the same amount.
            val updated =
                shift.copy(

                    totalPengeluaran =
                        (shift.totalPengeluaran - nominal)
                            .coerceAtLeast(0),

                    totalPengeluaranKas =
                        (shift.totalPengeluaranKas - nominal)
                            .coerceAtLeast(0)
                )

            _shiftAktif.value = updated

            repository.updateKasShift(updated)
        }
    }

    // ==========================================================
    // PENGELUARAN DARI PENDAPATAN
    // ==========================================================
    fun tambahPengeluaranPendapatan(
        nominal: Long
    ) {

        val shift = shiftAktif.value ?: return

        viewModelScope.launch {

            // This counterpart of kurangiKas raises the income-side total instead of the cash-side
            // one. As long as neither total has been floored, totalPengeluaran stays equal to the
            // cash part plus the income part.
            val updated =
                shift.copy(

                    totalPengeluaran =
                        shift.totalPengeluaran + nominal,

                    totalPengeluaranPendapatan =
                        shift.totalPengeluaranPendapatan + nominal
                )

            _shiftAktif.value = updated

            repository.updateKasShift(updated)

            Log.d(
                "PENDAPATAN_SHIFT",
                """
                TOTAL PENGELUARAN PENDAPATAN =
                ${updated.totalPengeluaranPendapatan}
                """.trimIndent()
            )
        }
    }

    fun kurangiPengeluaranPendapatan(
        nominal: Long
    ) {

        val shift = shiftAktif.value ?: return

        viewModelScope.launch {

            // Reverses tambahPengeluaranPendapatan with the same separate floors at 0 as
            // tambahKas.
            val updated =
                shift.copy(

                    totalPengeluaran =
                        (shift.totalPengeluaran - nominal)
                            .coerceAtLeast(0),

                    totalPengeluaranPendapatan =
                        (shift.totalPengeluaranPendapatan - nominal)
                            .coerceAtLeast(0)
                )

            _shiftAktif.value = updated

            repository.updateKasShift(updated)
        }
    }

    // ==========================================================
    // RESET SHIFT
    // ==========================================================
    fun resetShiftAktif() {
        // Clears only the in-memory value and leaves the stored shift untouched, so the next
        // getShiftAktif or cekResetShiftHarian call loads it again.
        _shiftAktif.value = null
    }

    fun getPendapatanShift(
        shiftId: Long
    ): Flow<Double> {
        // Each call builds a new, unshared flow, and a null sum from the repository is emitted as
        // 0.0.
        return repository
            .getPendapatanByShift(shiftId)
            .map { it ?: 0.0 }
    }
}
