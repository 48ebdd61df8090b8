/*
 * Lists payment types, each tied to a drawable icon. Several types share one icon, so iconRes
 * alone cannot tell types apart.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.model

import androidx.annotation.DrawableRes
import com.mivetix.payments.presentation.R

enum class PaymentTypeItem(@DrawableRes val iconRes: Int) {
    SWISS(R.drawable.payments_type_domestic),
    QR(R.drawable.payments_type_qr),
    CAC(R.drawable.payments_type_domestic),
    CAC_SIMPLE(R.drawable.payments_type_domestic),
    FOREIGN(R.drawable.payments_type_international),
    BVR(R.drawable.payments_type_qr),
    EBILL(R.drawable.payments_e_bill_type)
}
