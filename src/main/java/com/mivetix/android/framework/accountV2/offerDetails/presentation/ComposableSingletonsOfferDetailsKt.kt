/*
 * Holds three composable lambdas, each created once in an object and each showing one localized
 * string with Text. One is a confirmation message for a column, and two are button labels for
 * rows. With @JvmField, each lambda is exposed as a plain static field without a getter.
 */
package com.mivetix.android.framework.accountV2.offerDetails.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

@Suppress("unused")
object ComposableSingletonsOfferDetailsKt {
  /**
   * Only this message sets a style, bodyRegular from SQTheme, and the two labels keep Text's
   * default style.
   */
  @JvmField
  val flashConfirmationMessage: @Composable ColumnScope.() -> Unit = {
    Text(
        stringResource(R.string.sq_flash_confirmation),
        style = SQTheme.typography.bodyRegular,
    )
  }
  @JvmField
  val tradeItButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.sq_trade_it))
  }
  @JvmField
  val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.sq_cancel))
  }
}
