/*
 * Pairs each snackbar style with a background color and an optional icon. The style is stored in
 * the actionLabel string, and getType reads it back from that label.
 */
package com.mivetix.android.framework.common.ui.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.mivetix.android.framework.R

/**
 * Snackbar styles. The type travels as the snackbar's actionLabel, see [getType].
 */
sealed class SQSnackbarType(
    val actionLabel: String?,
    @ColorRes val backgroundColor: Int,
    @DrawableRes val iconRes: Int?,
) {

    class Success : SQSnackbarType(SUCCESS_LABEL, R.color.sq_success, R.drawable.sq_ic_snackbar_success)

    class Default : SQSnackbarType(null, R.color.sq_core02, null)

    companion object {
        private const val SUCCESS_LABEL = "SQ_SNACKBAR_SUCCESS"

        /**
         * A null or unknown label yields Default. Each call creates a new instance, so check the
         * type with "is" rather than comparing identity.
         */
        fun getType(actionLabel: String?): SQSnackbarType = when (actionLabel) {
            SUCCESS_LABEL -> Success()
            else -> Default()
        }
    }
}
