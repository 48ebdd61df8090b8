/*
 * Maps currency codes to flag drawables, so a currency code string can be turned into its icon.
 */
package com.mivetix.android.framework.common

import androidx.annotation.DrawableRes
import com.mivetix.android.framework.R

@Suppress("unused")
enum class Currencies(@DrawableRes val drawableRes: Int) {
    AED(R.drawable.sq_flag_aed),
    AUD(R.drawable.sq_flag_aud),
    CAD(R.drawable.sq_flag_cad),
    CHF(R.drawable.sq_flag_chf),
    CNH(R.drawable.sq_flag_cnh),
    CZK(R.drawable.sq_flag_czk),
    DKK(R.drawable.sq_flag_dkk),
    EUR(R.drawable.sq_flag_eur),
    GBP(R.drawable.sq_flag_gbp),
    HKD(R.drawable.sq_flag_hkd),
    HUF(R.drawable.sq_flag_huf),
    ILS(R.drawable.sq_flag_ils),
    JPY(R.drawable.sq_flag_jpy),
    MXN(R.drawable.sq_flag_mxn),
    NOK(R.drawable.sq_flag_nok),
    NZD(R.drawable.sq_flag_nzd),
    PLN(R.drawable.sq_flag_pln),
    SEK(R.drawable.sq_flag_sek),
    SGD(R.drawable.sq_flag_sgd),
    THB(R.drawable.sq_flag_thb),
    TRY(R.drawable.sq_flag_try),
    USD(R.drawable.sq_flag_usd),
    /**
     * XAG, XAU, XPD and XPT are the ISO 4217 codes for silver, gold, palladium and platinum.
     */
    XAG(R.drawable.sq_flag_xag),
    XAU(R.drawable.sq_flag_xau),
    XPD(R.drawable.sq_flag_xpd),
    XPT(R.drawable.sq_flag_xpt),
    ZAR(R.drawable.sq_flag_zar)
}
