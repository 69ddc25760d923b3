/*
 * Builds the price settings screen: a themed header, a three-tab row (Kategori, Layanan, History),
 * a sideways row of shortcut cards and, below them, the body of the chosen tab. HargaScreen reads
 * every list and selection from HargaViewModel as Compose state and passes saves, edits and
 * deletes back to it, while the screen itself remembers just the selected tab index. Edits started
 * in the History tab go through the view model's selection flows, and an effect keyed on those
 * selections moves the tab row to the matching tab. MenuCard draws each shortcut from a
 * QuickMenuItem, and QuickAccessCard wraps the same card for other screens.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.LocalLaundryService
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavilio.kasirqlaundry.ui.components.HargaHistoryTab
import com.quavilio.kasirqlaundry.ui.components.HargaKategoriTab
import com.quavilio.kasirqlaundry.ui.components.HargaLayananTab
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme
import com.quavilio.kasirqlaundry.viewmodel.HargaViewModel

/* =====================================================
   HARGA SCREEN
===================================================== */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HargaScreen(
    viewModel: HargaViewModel,
    onBack: () -> Unit,
    onKategoriClick: () -> Unit,
    onLayananClick: () -> Unit,
    onPelangganClick: () -> Unit,
    onPengaturanClick: () -> Unit
) {
    // Index 0, 1 or 2 picks which body the when below shows; remember keeps it across
    // recompositions but not when the screen leaves composition, so it starts at 0 again on
    // re-entry. Both the tab clicks and the selection effect write it.
    var selectedTab by remember { mutableStateOf(0) }

    // Each list starts empty until its flow first emits, so every tab body has to handle an empty
    // list on the first frame.
    val kategoriList by viewModel.kategoriList.collectAsState(initial = emptyList())
    val layananList by viewModel.layananList.collectAsState(initial = emptyList())
    val hargaKategoriList by viewModel.hargaKategoriList.collectAsState(initial = emptyList())
    val hargaLayananList by viewModel.hargaLayananList.collectAsState(initial = emptyList())
    val hargaSatuanList by viewModel.hargaSatuanList.collectAsState(initial = emptyList())

    // These call collectAsState() without an initial value, which Compose only offers on
    // StateFlow, so each reads the flow's current value at once; null means nothing is selected.
    val selectedKategori by viewModel.selectedKategori.collectAsState()
    val selectedLayanan by viewModel.selectedLayanan.collectAsState()
    val selectedHargaSatuan by viewModel.selectedHargaSatuan.collectAsState()

    // Switch to the tab that owns the item currently selected for editing
    LaunchedEffect(selectedKategori, selectedLayanan, selectedHargaSatuan) {
        // The checks run in order, so when a harga satuan and a layanan are both selected the
        // Layanan tab (1) wins over tab 0. A selected kategori also opens tab 0.
        selectedKategori?.let { selectedTab = 0 }
        // The effect is keyed on all three values, so it reruns when any of them changes and also
        // on first composition, meaning a selection already set opens its tab straight away. A
        // null value skips its line, and a manual tab tap is not undone until one of the keys
        // changes again.
        selectedHargaSatuan?.let { selectedTab = 0 }
        selectedLayanan?.let { selectedTab = 1 }
    }

    val context = LocalContext.current
    // Read on every recomposition; it is used only for the header gradient below.
    val temaColor = AppPreferences.getTemaColor(context)

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        "Pengaturan Harga",
                        fontWeight = FontWeight.Bold
                    )
                },
                navigationIcon = {
                    IconButton (onClick = onBack) {
                        // The back control is a text arrow at 20.sp rather than an icon, and
                        // tapping it only calls onBack.
                        Text("←", fontSize = 20.sp)
                    }
                }
            )
        }
    ) { padding ->

        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(Color(0xFFF7F7F7))
        ) {
            // At 70.dp high with 20.dp padding on every side, the title gets a 30.dp-high area
            // inside the gradient.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .background(AppTheme.headerGradient(temaColor))
                    .padding(20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "Pengaturan Harga",
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(12.dp))

            // ================= TAB =================
            TabRow(selectedTabIndex = selectedTab) {
                // Tab clicks only write selectedTab; they leave the view model's selections
                // untouched.
                Tab(
                    selected = selectedTab == 0,
                    onClick = { selectedTab = 0 },
                    text = { Text("Kategori") }
                )
                Tab(
                    selected = selectedTab == 1,
                    onClick = { selectedTab = 1 },
                    text = { Text("Layanan") }
                )
                Tab(
                    selected = selectedTab == 2,
                    onClick = { selectedTab = 2 },
                    text = { Text("History") }
                )
            }
            Spacer(Modifier.height(12.dp))


            // Rebuilt on each recomposition; each entry pairs a label, icon and accent colour with
            // one of the navigation callbacks passed into HargaScreen.
            val quickMenuItems = listOf(
                QuickMenuItem("Kategori", Icons.Default.Category, Color(0xFFE53935), onKategoriClick),
                QuickMenuItem("Layanan", Icons.Default.LocalLaundryService, Color(0xFF1E88E5), onLayananClick),
                QuickMenuItem("Pelanggan", Icons.Default.Person, Color(0xFFFB8C00), onPelangganClick),
                QuickMenuItem("Pengaturan", Icons.Default.Settings, Color(0xFF8E24AA), onPengaturanClick)
            )

            // The four 110.dp cards take 4 × 110 + 3 × 10 spacing + 2 × 16 padding = 502.dp, so on
            // narrower screens the row scrolls sideways.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                items(quickMenuItems) { item -> MenuCard(item) }
            }

            Spacer(Modifier.height(16.dp))

            // ================= CONTENT =================
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The Box around this when has weight(1f), so the tab body gets all the height
                // left in the Column after the header, tabs and shortcut row. A selectedTab
                // outside 0 to 2 would show nothing here.
                when (selectedTab) {
                    // The nine lambda values pass through in order: the layanan id, then the eight
                    // prices of a harga satuan.
                    0 -> HargaKategoriTab(
                        model = viewModel,
                        kategoriList = kategoriList,
                        layananList = layananList,
                        onSaveHargaKategori = { kategoriId, h0, h1, h2, h3, h4, h5, h6, h7, h8 ->
                            viewModel.saveHargaSatuan(
                                kategoriId = kategoriId,
                                layananId = h0,
                                cuci = h1,
                                setrika = h2,
                                cs = h3,
                                cuciWangi = h4,
                                setrikaWangi = h5,
                                cuciKering = h6,
                                cuciBasah = h7,
                                cuciKeringBasah = h8
                            )
                        }

                    )
                    // Layanan prices are passed by position: the layanan id, the eight prices in
                    // the order the tab supplies them, then a fixed "KILOAN" last, so every save
                    // from this tab carries that value.
                    1 -> HargaLayananTab(
                        model = viewModel,
                        layananList = layananList,
                        onSaveHargaLayanan = { layananId, h0, h1, h2, h3, h4, h5, h6, h7 ->
                            viewModel.saveLayanan(
                                layananId,
                                h0,
                                h1,
                                h2,
                                h3,
                                h4,
                                h5,
                                h6,
                                h7,
                                "KILOAN"
                            )
                        }
                    )
                    // The edit callbacks only set a selection in the view model; if that updates
                    // the matching selected flow, the effect above switches to tab 0 (kategori or
                    // harga satuan) or tab 1 (layanan), so editing continues on that tab. The
                    // delete callbacks go straight to the view model's delete methods.
                    2 -> HargaHistoryTab(
                        model = viewModel,
                        kategoriList = kategoriList,
                        layananList = layananList,
                        hargaKategoriList = hargaKategoriList,
                        hargaLayananList = hargaLayananList,
                        onEditKategori = { viewModel.selectKategori(it) },
                        onEditLayanan = { viewModel.selectLayanan(it) },
                        onDeleteKategori = { viewModel.deleteKategori(it) },
                        onDeleteLayanan = { viewModel.deleteLayanan(it) },
                        onEditHarga = { viewModel.selectHargaSatuan(it) },
                        onDeleteHarga = { viewModel.deleteHargaSatuan(it) },
                        hargaSatuanList = hargaSatuanList

                    )
                }
            }
        }
    }
}

/* =====================================================
   MENU CARD
===================================================== */

data class QuickMenuItem(
    val title: String,
    val icon: ImageVector,
    val color: Color,
    val onClick: () -> Unit
)

// The quick-access rows of the Kategori, Layanan and Pelanggan screens use the same card.
@Composable
fun QuickAccessCard(title: String, icon: ImageVector, color: Color, onClick: () -> Unit) =
    MenuCard(QuickMenuItem(title, icon, color, onClick))

/**
 * Draws one shortcut as a card whose whole surface calls item.onClick. The column is fixed at
 * 110.dp, so after 16.dp padding on each side the content is 78.dp wide, enough for the 52.dp
 * circle and the title.
 */
@Composable
fun MenuCard(item: QuickMenuItem) {
    Card(
        onClick = item.onClick,
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(4.dp)
    ) {
        Column(
            modifier = Modifier
                .width(110.dp)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The disc uses item.color at alpha 0.12, so the red Kategori item (0xFFE53935) gets a
            // faint red circle behind a full-strength red 26.dp icon.
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .background(item.color.copy(alpha = 0.12f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The icon has no content description, so the title text below is the only label
                // the card carries.
                Icon(
                    item.icon,
                    contentDescription = null,
                    tint = item.color,
                    modifier = Modifier.size(26.dp)
                )
            }

            Spacer(Modifier.height(12.dp))

            Text(
                item.title,
                fontWeight = FontWeight.Bold,
                fontSize = 13.sp
            )
        }
    }
}
