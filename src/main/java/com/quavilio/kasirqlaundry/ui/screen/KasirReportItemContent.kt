package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Draws the card for items[index]; clicking the card stores that item in selectedKasirDelegate.
 */
public class KasirReportItemContent(
    private val items: List<KasirReportItem>,
    private val selectedKasirDelegate: MutableState<Any?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changedFlags: Int
    ) {
        var scopeChanged: Boolean
        var indexChanged: Boolean
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        var dirty = changedFlags
        // If the caller gave no change state for scope, compare it here: 4 means changed, 2 means
        // same.
        if ((changedFlags and 14) == 0) {
            if (composer.changed(scope)) {
                scopeChanged = true
            } else {
                scopeChanged = false
            }
            dirty = changedFlags or (if (scopeChanged) 4 else 2)
        }
        // The same check for index: 32 means changed, 16 means same.
        if ((changedFlags and 112) == 0) {
            if (composer.changed(index)) {
                indexChanged = true
            } else {
                indexChanged = false
            }
            dirty = dirty or (if (indexChanged) 32 else 16)
        }
        // Skips only when scope and index are both known unchanged and the composer allows
        // skipping.
        if ((dirty and 731) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                )
            }
            // The index must lie within items, or get throws.
            val item = items.get(index)
            composer.startReplaceableGroup(-1823405637)
            sourceInformation(
                composer,
                "C*1543@51138L86,1546@51271L84,1549@51387L69,1535@50802L3722:LaporanKasirScreen.kt#c6pblg"
            )
            val modifier = Modifier.Companion
                .then(Modifier.Companion.fillMaxWidth())
                .then(Modifier.Companion.padding(horizontal = 16.dp, vertical = 8.dp))
            val roundedCornerShape = RoundedCornerShape(24.dp)
            val kasirColors = CardDefaults.cardColors_ro_MJ88(Color.White, 0L, 0L, 0L, composer, (CardDefaults.`$stable` shl 12) or 6, 14)
            val kasirElevation = CardDefaults.cardElevation_aqJV_2Y(4.dp, 0f, 0f, 0f, 0f, 0f, composer, (CardDefaults.`$stable` shl 18) or 6, 62)
            composer.startReplaceableGroup(772479523)
            sourceInformation(composer, "CC(remember):LaporanKasirScreen.kt#9igjgp")
            // Rebuilds the click lambda when the item changes, so a reused slot never selects an
            // old item.
            val changed = composer.changed(item)
            var selectClick = composer.rememberedValue()
            if (changed || selectClick == Composer.Companion.Empty) {
                selectClick = {
                    selectedKasirDelegate.value = item
                }
                composer.updateRememberedValue(selectClick)
            }
            val onSelect = selectClick as () -> Unit
            composer.endReplaceableGroup()
            CardKt.Card(
                onSelect, modifier, false, roundedCornerShape, kasirColors, kasirElevation, null, null,
                ComposableLambdaKt.composableLambda(composer, -90810660, true, `LaporanKasirScreenKt$LaporanKasirScreen$1$1$3$2`(item)) as Function3<ColumnScope, Composer, Int, Unit>,
                composer, 100663344, 196
            )
            // Closes the group opened before the card.
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
