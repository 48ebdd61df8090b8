/*
 * Groups the icon, title, subtitle and button resource ids with the continue and close callbacks
 * for one welcome screen.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.module

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class EBillTaCWelcomeItem(
    @DrawableRes val closeIconRes: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val subTitleRes: Int,
    @StringRes val buttonLabelRes: Int,
    val onContinue: () -> Unit,
    val onClose: () -> Unit
)
