package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.kycL2.presentation.model.KycL2ActionItem

/**
 * Content of the KYC level 2 state on the overview, which draws nothing of its own.
 */
internal val EmptyKycL2ActionContent: @Composable ColumnScope.(KycL2ActionItem) -> Unit = { _ -> }
