/*
 * Groups twenty-one composable lambdas in one object. Each is an internal val taken from a
 * top-level value of this package when the object first initializes. Callers in the package read
 * them as fields, and the object holds no other state and needs no call order.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Shared composable lambdas of LaporanPendapatanScreen, kept as singletons.
public final object ComposableSingletonsLaporanPendapatanScreenKt {
  /**
   * Each field is a val on a singleton object, so every read returns the same lambda instance
   * rather than a newly built one.
   */
  internal val lambda_1: @Composable () -> Unit = ComposableSingletonsLaporanPendapatanScreenKt1

  /**
   * Field numbers do not follow the source value numbers: lambda_2 takes Kt12 while lambda_10
   * takes Kt2, so check each assignment rather than relying on the index.
   */
  internal val lambda_2: @Composable () -> Unit = ComposableSingletonsLaporanPendapatanScreenKt12

  internal val lambda_3: @Composable () -> Unit = ComposableSingletonsLaporanPendapatanScreenKt15

  internal val lambda_4: @Composable () -> Unit = ComposableSingletonsLaporanPendapatanScreenKt16

  internal val lambda_5: @Composable () -> Unit = ComposableSingletonsLaporanPendapatanScreenKt17

  internal val lambda_6: @Composable () -> Unit = ComposableSingletonsLaporanPendapatanScreenKt18

  internal val lambda_7: @Composable () -> Unit = ComposableSingletonsLaporanPendapatanScreenKt19

  internal val lambda_8: @Composable () -> Unit = ComposableSingletonsLaporanPendapatanScreenKt20

  internal val lambda_9: @Composable () -> Unit = ComposableSingletonsLaporanPendapatanScreenKt21

  internal val lambda_10: @Composable () -> Unit = ComposableSingletonsLaporanPendapatanScreenKt2

  internal val lambda_11: @Composable () -> Unit = ComposableSingletonsLaporanPendapatanScreenKt3

  internal val lambda_12: @Composable () -> Unit = ComposableSingletonsLaporanPendapatanScreenKt4

  /**
   * The RowScope receiver means this lambda fits only slots that run their content inside a row
   * scope, such as a button's content.
   */
  internal val lambda_13: @Composable RowScope.() -> Unit = ComposableSingletonsLaporanPendapatanScreenKt5

  internal val lambda_14: @Composable RowScope.() -> Unit = ComposableSingletonsLaporanPendapatanScreenKt6

  /**
   * The LazyItemScope receiver ties this lambda to item blocks of a lazy list.
   */
  internal val lambda_15: @Composable LazyItemScope.() -> Unit = ComposableSingletonsLaporanPendapatanScreenKt7

  internal val lambda_16: @Composable () -> Unit = ComposableSingletonsLaporanPendapatanScreenKt8

  internal val lambda_17: @Composable ColumnScope.() -> Unit = ComposableSingletonsLaporanPendapatanScreenKt9

  internal val lambda_18: @Composable LazyItemScope.() -> Unit = ComposableSingletonsLaporanPendapatanScreenKt10

  internal val lambda_19: @Composable RowScope.() -> Unit = ComposableSingletonsLaporanPendapatanScreenKt11

  internal val lambda_20: @Composable RowScope.() -> Unit = ComposableSingletonsLaporanPendapatanScreenKt13

  internal val lambda_21: @Composable RowScope.() -> Unit = ComposableSingletonsLaporanPendapatanScreenKt14
}
