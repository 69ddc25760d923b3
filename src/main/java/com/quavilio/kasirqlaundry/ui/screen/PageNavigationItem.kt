package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Renders a row with previous/next buttons around a one-based "Halaman n / total" label, then a
 * 100dp spacer, as a lazy list item.
 */
internal class PageNavigationItem(
    private val totalPages: Int,
    private val currentPage: MutableState<Int>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changedFlags: Int
    ) {
        sourceInformation(composer, "C1649@54721L1300,1708@56035L72:LaporanKasirScreen.kt#c6pblg")
        // Skips only when the caller reports no change and the composer allows skipping; otherwise
        // the whole row is emitted again.
        if ((changedFlags and 17) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1312333404,
                    changedFlags,
                    -1,
                    "com.quavilio.kasirqlaundry.ui.screen.LaporanKasirScreen.<anonymous>.<anonymous>.<anonymous> (LaporanKasirScreen.kt:1649)"
                )
            }
            val modifier = Modifier.Companion.then(Modifier.Companion.fillMaxWidth())
                .then(Modifier.Companion.padding(16.dp))
            val horizontalArrangement = Arrangement.SpaceBetween
            val alignment = Alignment.Companion.CenterVertically
            val verticalAlignment = alignment
            composer.startReplaceableGroup(693286680)
            sourceInformation(
                composer,
                "CC(Row)P(2,1,3)90@4553L58,91@4616L130:Row.kt#2w3rfo"
            )
            val rowMeasurePolicy = RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 54)
            composer.startReplaceableGroup(-1323940314)
            sourceInformation(
                composer,
                "CC(Layout)P(!1,2)78@3182L23,80@3272L420:Layout.kt#80mrfh"
            )
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val compositionLocalMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Companion.Constructor
            val modifierMaterializerOf = LayoutKt.modifierMaterializerOf(modifier)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            // Creates the row node on first composition and reuses the existing node on later
            // passes.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater.constructor_impl(composer)
            Updater.set_impl_2(updater, rowMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater.set_impl_2(updater, compositionLocalMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            // Pushes the key hash to the node only on insert or when it differs from the
            // remembered one.
            if (updater.inserting || updater.rememberedValue() != currentCompositeKeyHash) {
                updater.updateRememberedValue(currentCompositeKeyHash)
                updater.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            modifierMaterializerOf.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0)
            composer.startReplaceableGroup(2058660585)
            sourceInformationMarkerStart(composer, -326681643, "C92@4661L9:Row.kt#2w3rfo")
            val rowScope = RowScopeInstance as RowScope
            sourceInformationMarkerStart(
                composer,
                -863302337,
                "C1664@55079L140,1662@55040L299,1678@55357L169,1688@55583L235,1686@55544L463:LaporanKasirScreen.kt#c6pblg"
            )
            composer.startReplaceableGroup(-1551868695)
            sourceInformation(composer, "CC(remember):LaporanKasirScreen.kt#9igjgp")
            // The lambda reads currentPage on each click, so it is remembered once with no key.
            var previousClick = composer.rememberedValue()
            if (previousClick == Composer.Companion.Empty) {
                previousClick = {
                    if (currentPage.value > 0) {
                        currentPage.value = currentPage.value - 1
                    }
                }
                composer.updateRememberedValue(previousClick)
            }
            val onPrevious = previousClick as () -> Unit
            composer.endReplaceableGroup()
            // Disabled on the first page, matching the guard inside onPrevious.
            ButtonKt.Button(onPrevious, null, currentPage.value > 0, null, null, null, null, null, null, `ComposableSingletons$LaporanKasirScreenKt`.INSTANCE.`getLambda_9$app_release`(), composer, 805306374, 506)
            // Converts the zero-based page to one-based: page 0 of 5 shows "Halaman 1 / 5".
            val pageText = "Halaman " + (currentPage.value + 1) + " / " + totalPages
            TextKt.Text__4IGK_g(pageText, null, 0L, 0L, null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038)
            composer.startReplaceableGroup(-1551852472)
            sourceInformation(composer, "CC(remember):LaporanKasirScreen.kt#9igjgp")
            // Keyed on totalPages so the remembered lambda is rebuilt whenever the upper bound
            // changes.
            val changed = composer.changed(totalPages)
            var nextClick = composer.rememberedValue()
            if (changed || nextClick == Composer.Companion.Empty) {
                nextClick = {
                    if (currentPage.value < totalPages - 1) {
                        currentPage.value = currentPage.value + 1
                    }
                }
                composer.updateRememberedValue(nextClick)
            }
            val onNext = nextClick as () -> Unit
            composer.endReplaceableGroup()
            // Disabled on the last page, or when totalPages is 0 or 1.
            ButtonKt.Button(onNext, null, currentPage.value < totalPages - 1, null, null, null, null, null, null, `ComposableSingletons$LaporanKasirScreenKt`.INSTANCE.`getLambda_10$app_release`(), composer, 805306368, 506)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            // These group ends close the groups opened above in reverse order; the counts must
            // stay balanced.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Emitted after the row node closes, so it sits below the row.
            SpacerKt.Spacer(Modifier.Companion.height(100.dp), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
