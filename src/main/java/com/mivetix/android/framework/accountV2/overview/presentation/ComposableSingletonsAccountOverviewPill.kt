/*
 * Wraps each of the package's composable lambda values in one ComposableLambda instance kept in a
 * shared object, so callers reuse that instance instead of building a new lambda each time. Each
 * field passes a fixed integer key, false for tracking, and the source lambda to
 * composableLambdaInstance. It then casts the result to the function shape the Compose runtime
 * invokes: the receiver scope and any item argument first, then the Composer and an Int of change
 * flags.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.mivetix.android.framework.kycL2.presentation.model.KycL2ActionItem

/**
 * Singleton composable lambdas shared by the account overview pill.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsAccountOverviewPill {
  @JvmField
  var emptyKycL2ActionContent: ((ColumnScope, KycL2ActionItem, Composer?, Int) -> Unit) =
      composableLambdaInstance(-200844453, false,
      EmptyKycL2ActionContent) as (ColumnScope, KycL2ActionItem, Composer?, Int) -> Unit

  @JvmField
  var buyingPowerSheetContent: ((ColumnScope, Composer?, Int) -> Unit) = composableLambdaInstance(-402101071,
      false, BuyingPowerSheetContent) as (ColumnScope, Composer?, Int) -> Unit

  @JvmField
  var tradingPackagesSheetContent: ((ColumnScope, Composer?, Int) -> Unit) = composableLambdaInstance(-803364554,
      false, TradingPackagesSheetContent) as (ColumnScope, Composer?, Int) -> Unit

  @JvmField
  var recommendationNumberSheetContent: ((ColumnScope, Composer?, Int) -> Unit) = composableLambdaInstance(1250949106,
      false, RecommendationNumberSheetContent) as (ColumnScope, Composer?, Int) -> Unit

  @JvmField
  var redoLoginButtonLabel: ((RowScope, Composer?, Int) -> Unit) = composableLambdaInstance(349209176,
      false, RedoLoginButtonLabel) as (RowScope, Composer?, Int) -> Unit

  /**
   * CopyIcon is declared with no receiver, so only the Composer and the Int flags remain as
   * parameters.
   */
  @JvmField
  var copyIcon: ((Composer?, Int) -> Unit) = composableLambdaInstance(1891499571, false,
      CopyIcon) as (Composer?, Int) -> Unit

  /**
   * AccountHistoryRotationInfo's AnimatedVisibilityScope receiver becomes the first parameter of
   * this function type.
   */
  @JvmField
  var accountHistoryRotationInfo: ((AnimatedVisibilityScope, Composer?, Int) -> Unit) =
      composableLambdaInstance(336218633, false, AccountHistoryRotationInfo) as (AnimatedVisibilityScope, Composer?, Int) -> Unit
}
