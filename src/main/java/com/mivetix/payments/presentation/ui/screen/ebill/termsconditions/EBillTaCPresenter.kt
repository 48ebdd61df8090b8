/*
 * Builds the display models for the two terms screens from fixed drawable, string and color
 * resources. The welcome item takes its callbacks from the caller. The form item copies the terms
 * URL, the acceptance flag and the callbacks from an EBillTaCUi.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.termsconditions

import com.mivetix.payments.domain.ebill.termsconditions.model.ui.EBillTaCUi
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.module.EBillTaCFormItem
import com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.module.EBillTaCWelcomeItem

internal object EBillTaCPresenter {

    /**
     * The resource IDs are fixed, so only the two callbacks vary from call to call.
     */
    fun getWelcomeItem(
        onContinue: () -> Unit,
        onClose: () -> Unit,
    ) = EBillTaCWelcomeItem(
        closeIconRes = R.drawable.payments_close,
        iconRes = R.drawable.payments_ebill_logo,
        titleRes = R.string.payments_ebill_terms_conditions_title,
        subTitleRes = R.string.payments_ebill_terms_conditions_subtitle,
        buttonLabelRes = R.string.payments_ebill_terms_conditions_button,
        onContinue = onContinue,
        onClose = onClose,
    )

    /**
     * The acceptance flag drives both the checkbox and the button, so the button is enabled
     * exactly when the terms are accepted. For example, isTaCAccepted=false gives an unchecked box
     * and a disabled button.
     */
    fun EBillTaCUi.toItem() = EBillTaCFormItem(
        closeIconRes = R.drawable.payments_close,
        logoRes = R.drawable.payments_e_bill_terms_and_conditions_logo,
        titleRes = R.string.payments_ebill_terms_conditions_form_title,
        descRes = R.string.payments_ebill_terms_conditions_form_desc,
        checkLabelRes = R.string.payments_ebill_terms_conditions_form_checkbox_prefix,
        checkLabelTermsRes = R.string.payments_ebill_terms_conditions_form_checkbox_suffix,
        checkLabelTermsColorRes = R.color.payments_info,
        buttonLabelRes = R.string.payments_ebill_terms_conditions_form_button,
        termsUrl = termsUrl,
        isCheckBoxChecked = isTaCAccepted,
        isButtonEnabled = isTaCAccepted,
        onClose = onClose,
        onActivate = onActivate,
        onTaCSwitched = onTaCSwitched,
    )
}
