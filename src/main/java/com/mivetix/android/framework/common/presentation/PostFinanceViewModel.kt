package com.mivetix.android.framework.common.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.whiteLabel.data.model.WhiteLabelDto

/**
 * Tells screens whether the app runs as the PostFinance white label.
 */
class PostFinanceViewModel(whiteLabel: WhiteLabelDto) : ViewModel() {

    val isPostFinance: Boolean = whiteLabel == WhiteLabelDto.POST_FINANCE
}
