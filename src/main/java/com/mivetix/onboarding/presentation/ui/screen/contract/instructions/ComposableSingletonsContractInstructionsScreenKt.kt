/*
 * Holds two composable content lambdas as fields so screens reuse the same instances. One lambda
 * fills a column with the contract header bar, and the other fills a row with the read-and-sign
 * label.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.instructions

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.HeaderBar

object `ComposableSingletons$ContractInstructionsScreenKt` {
  internal val lambda_1: @Composable ColumnScope.() -> Unit = {
      HeaderBar(stringResource(R.string.onboarding_contract_header_title))
  }

  /**
   * The label gets 32dp of horizontal and 4dp of vertical padding and uses the button text style,
   * so it suits a button's row content.
   */
  internal val lambda_2: @Composable RowScope.() -> Unit = {
      Text(
          text = stringResource(R.string.onboarding_contract_read_and_sign),
          modifier = Modifier.padding(horizontal = 32.dp, vertical = 4.dp),
          style = MaterialTheme.typography.button
      )
  }
}
