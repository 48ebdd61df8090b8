/*
 * Groups the drawable and string resource ids, terms link, checkbox and button state and callbacks
 * for one terms-and-conditions form as an immutable value.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.module

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The checkbox and button flags are separate fields, so neither is derived from the other here;
 * data-class equality also compares the lambdas.
 */
data class EBillTaCFormItem(
    @DrawableRes val closeIconRes: Int,
    @DrawableRes val logoRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descRes: Int,
    @StringRes val checkLabelRes: Int,
    @StringRes val checkLabelTermsRes: Int,
    @ColorRes val checkLabelTermsColorRes: Int,
    @StringRes val buttonLabelRes: Int,
    val termsUrl: String,
    val isCheckBoxChecked: Boolean,
    val isButtonEnabled: Boolean,
    val onClose: () -> Unit,
    val onActivate: () -> Unit,
    val onTaCSwitched: (Boolean) -> Unit,
)
