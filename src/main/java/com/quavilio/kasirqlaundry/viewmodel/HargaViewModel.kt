/*
 * Serves the price-setting screen: it exposes category, service and per-unit (kategori plus
 * layanan) prices from their DAOs as flows and writes edits back through the same DAOs. Reads run
 * from DAO queries through optional tipe filters to collectors. Every write is launched in
 * viewModelScope and returns at once, so a change reaches the UI only when the DAO flow emits
 * again. Three selection holders keep the item being edited; the select functions fill them and
 * clearSelection empties all three.
 */
package com.quavilio.kasirqlaundry.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.kasirqlaundry.data.local.dao.HargaKategoriDao
import com.quavilio.kasirqlaundry.data.local.dao.HargaLayananDao
import com.quavilio.kasirqlaundry.data.local.dao.HargaSatuanDao
import com.quavilio.kasirqlaundry.data.local.dao.KategoriDao
import com.quavilio.kasirqlaundry.data.local.dao.LayananDao
import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaSatuanEntity
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HargaViewModel(
    private val kategoriDao: KategoriDao,
    private val layananDao: LayananDao,
    private val hargaKategoriDao: HargaKategoriDao,
    private val hargaLayananDao: HargaLayananDao,
    private val hargaSatuanDao: HargaSatuanDao
) : ViewModel() {

    /**
     * These are the two tipe values the filtered lists match against, so pass one of them to the
     * kategori and layanan save and update functions.
     */
    companion object {
        const val SATUAN = "SATUAN"
        const val KILOAN = "KILOAN"
    }

    /**
     * These are unshared DAO flows, so each collector starts its own query.
     */
    val kategoriList: Flow<List<KategoriEntity>> = kategoriDao.getAll()
    val layananList: Flow<List<LayananEntity>> = layananDao.getAll()
    val hargaKategoriList: Flow<List<HargaKategoriEntity>> = hargaKategoriDao.getAll()
    val hargaLayananList: Flow<List<HargaLayananEntity>> = hargaLayananDao.getAll()

    /**
     * These are public MutableStateFlows, so outside code may set them directly as well as through
     * the select functions; null means nothing is selected.
     */
    val selectedKategori = MutableStateFlow<HargaKategoriEntity?>(null)
    val selectedLayanan = MutableStateFlow<HargaLayananEntity?>(null)
    /**
     * This one is exposed read-only, so it changes only through selectHargaSatuan and
     * clearSelection.
     */
    private val _selectedHargaSatuan = MutableStateFlow<HargaSatuanEntity?>(null)
    val selectedHargaSatuan: StateFlow<HargaSatuanEntity?> = _selectedHargaSatuan.asStateFlow()
    /**
     * The query starts with the first collector and stops 5000 ms after the last one leaves, so a
     * short gap such as a rotation keeps it alive. Collectors see the empty list until the DAO
     * first emits.
     */
    val hargaSatuanList: StateFlow<List<HargaSatuanEntity>> = hargaSatuanDao.getAll().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        emptyList()
    )

    // Filter harga berdasarkan tipe pricing
    val hargaKategoriSatuan = hargaKategoriList.map { list -> list.filter { it.tipe == SATUAN } }
    /**
     * The match is exact and case-sensitive, so a row with tipe "kiloan" or any other string
     * appears in neither filtered list, though it stays in hargaKategoriList.
     */
    val hargaKategoriKiloan = hargaKategoriList.map { list -> list.filter { it.tipe == KILOAN } }

    val hargaLayananSatuan = hargaLayananList.map { list -> list.filter { it.tipe == SATUAN } }
    val hargaLayananKiloan = hargaLayananList.map { list -> list.filter { it.tipe == KILOAN } }

    /**
     * This resets all three selections at once, including the per-unit one, which has no other
     * public setter.
     */
    fun clearSelection() {
        selectedKategori.value = null
        selectedLayanan.value = null
        _selectedHargaSatuan.value = null
    }

    // CRUD Kategori
    fun saveKategori(kategoriId: Int, cuci: Int, setrika: Int, cs: Int, tipe: String) {
        // The caller gets no result or error back, and the job is cancelled if the ViewModel is
        // cleared before it runs. With no id passed, the entity's default id applies.
        viewModelScope.launch {
            hargaKategoriDao.insert(
                HargaKategoriEntity(
                    kategoriId = kategoriId,
                    hargaCuci = cuci,
                    hargaSetrika = setrika,
                    hargaCuciSetrika = cs,
                    tipe = tipe
                )
            )
        }
    }

    // CRUD Layanan
    fun saveLayanan(
        layananId: Int,
        cuci: Int,
        setrika: Int,
        cs: Int,
        cuciWangi: Int,
        setrikaWangi: Int,
        cuciKering: Int,
        cuciBasah: Int,
        cuciKeringBasah: Int,
        tipe: String
    ) {
        viewModelScope.launch {
            hargaLayananDao.insert(
                HargaLayananEntity(
                    layananId = layananId,
                    hargaCuci = cuci,
                    hargaSetrika = setrika,
                    hargaCuciSetrika = cs,
                    hargaCuciWangi = cuciWangi,
                    hargaSetrikaWangi = setrikaWangi,
                    hargaCuciKering = cuciKering,
                    hargaCuciBasah = cuciBasah,
                    hargaCuciKeringBasah = cuciKeringBasah,
                    tipe = tipe
                )
            )
        }
    }

    // Update function untuk edit
    fun updateKategori(
        id: Int,
        kategoriId: Int,
        cuci: Int,
        setrika: Int,
        cs: Int,
        tipe: String
    ) {
        // The edit is written through insert with the existing id, so whether the old row is
        // replaced depends on how the DAO's insert treats an id already in the table.
        viewModelScope.launch {
            hargaKategoriDao.insert(
                HargaKategoriEntity(
                    id = id,
                    kategoriId = kategoriId,
                    hargaCuci = cuci,
                    hargaSetrika = setrika,
                    hargaCuciSetrika = cs,
                    tipe = tipe
                )
            )
        }
    }

    fun updateLayanan(
        id: Int,
        layananId: Int,
        cuci: Int,
        setrika: Int,
        cs: Int,
        cuciWangi: Int,
        setrikaWangi: Int,
        cuciKering: Int,
        cuciBasah: Int,
        cuciKeringBasah: Int,
        tipe: String
    ) {
        viewModelScope.launch {
            // Every price field is rewritten, so the caller must pass the unchanged values as well
            // as the edited ones.
            hargaLayananDao.insert(
                HargaLayananEntity(
                    id = id,
                    layananId = layananId,
                    hargaCuci = cuci,
                    hargaSetrika = setrika,
                    hargaCuciSetrika = cs,
                    hargaCuciWangi = cuciWangi,
                    hargaSetrikaWangi = setrikaWangi,
                    hargaCuciKering = cuciKering,
                    hargaCuciBasah = cuciBasah,
                    hargaCuciKeringBasah = cuciKeringBasah,
                    tipe = tipe
                )
            )
        }
    }

    // ========== CRUD Harga Satuan (Kategori & Layanan) ==========
    fun saveHargaSatuan(
        kategoriId: Int,
        layananId: Int,
        cuci: Int,
        setrika: Int,
        cs: Int,
        cuciWangi: Int,
        setrikaWangi: Int,
        cuciKering: Int,
        cuciBasah: Int,
        cuciKeringBasah: Int
    ) {
        // Per-unit prices carry both ids but no tipe, so they never pass through the SATUAN or
        // KILOAN filters.
        viewModelScope.launch {
            hargaSatuanDao.insert(
                HargaSatuanEntity(
                    kategoriId = kategoriId,
                    layananId = layananId,
                    hargaCuci = cuci,
                    hargaSetrika = setrika,
                    hargaCuciSetrika = cs,
                    hargaCuciWangi = cuciWangi,
                    hargaSetrikaWangi = setrikaWangi,
                    hargaCuciKering = cuciKering,
                    hargaCuciBasah = cuciBasah,
                    hargaCuciKeringBasah = cuciKeringBasah
                )
            )
        }
    }

    fun updateHargaSatuan(
        id: Int,
        kategoriId: Int,
        layananId: Int,
        cuci: Int,
        setrika: Int,
        cs: Int,
        cuciWangi: Int,
        setrikaWangi: Int,
        cuciKering: Int,
        cuciBasah: Int,
        cuciKeringBasah: Int
    ) {
        viewModelScope.launch {
            hargaSatuanDao.insert(
                HargaSatuanEntity(
                    id = id,
                    kategoriId = kategoriId,
                    layananId = layananId,
                    hargaCuci = cuci,
                    hargaSetrika = setrika,
                    hargaCuciSetrika = cs,
                    hargaCuciWangi = cuciWangi,
                    hargaSetrikaWangi = setrikaWangi,
                    hargaCuciKering = cuciKering,
                    hargaCuciBasah = cuciBasah,
                    hargaCuciKeringBasah = cuciKeringBasah
                )
            )
        }
    }

    /**
     * Deletes are launched and not awaited. If the deleted item is also the current selection, the
     * selection keeps holding it until clearSelection or another select call.
     */
    fun deleteKategori(item: HargaKategoriEntity) {
        viewModelScope.launch { hargaKategoriDao.delete(item) }
    }
    fun deleteLayanan(item: HargaLayananEntity) {
        viewModelScope.launch { hargaLayananDao.delete(item) }
    }
    fun deleteHargaSatuan(item: HargaSatuanEntity) {
        viewModelScope.launch { hargaSatuanDao.delete(item) }
    }

    /**
     * Selecting only stores the item and touches no DAO. To change that row, an edit must pass the
     * stored item's id to the matching update function.
     */
    fun selectKategori(item: HargaKategoriEntity) {
        selectedKategori.value = item
    }
    fun selectLayanan(item: HargaLayananEntity) {
        selectedLayanan.value = item
    }
    fun selectHargaSatuan(item: HargaSatuanEntity) {
        _selectedHargaSatuan.value = item
    }

}
