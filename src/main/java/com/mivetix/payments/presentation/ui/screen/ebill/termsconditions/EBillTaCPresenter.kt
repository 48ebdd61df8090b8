package com.mivetix.payments.presentation.ui.screen.ebill.termsconditions

import com.mivetix.payments.domain.ebill.termsconditions.model.ui.EBillTaCUi
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.module.EBillTaCFormItem
import com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.module.EBillTaCWelcomeItem

/**
 * Fixes the icon, string and colour resources for each screen, so callers supply only data and
 * callbacks.
 */
internal object EBillTaCPresenter {

    /**
     * The fragment passes in the callbacks because it owns navigation and finishing the activity.
     */
    fun getWelcomeItem(
        onContinue: () -> Unit,
        onClose: () -> Unit,
    ) = EBillTaCWelcomeItem(
        closeIcon = R.drawable.payments_close,
        logoIcon = R.drawable.payments_ebill_logo,
        title = R.string.payments_ebill_terms_conditions_title,
        subtitle = R.string.payments_ebill_terms_conditions_subtitle,
        continueButtonText = R.string.payments_ebill_terms_conditions_button,
        onContinue = onContinue,
        onClose = onClose,
    )

    /**
     * Only the url, the acceptance flag and the callbacks come from the EBillTaCUi. Every resource
     * id is fixed here.
     */
    fun EBillTaCUi.toItem() = EBillTaCFormItem(
        closeIcon = R.drawable.payments_close,
        logoIcon = R.drawable.payments_e_bill_terms_and_conditions_logo,
        title = R.string.payments_ebill_terms_conditions_form_title,
        description = R.string.payments_ebill_terms_conditions_form_desc,
        checkBoxLabelPrefix = R.string.payments_ebill_terms_conditions_form_checkbox_prefix,
        checkBoxLabelSuffix = R.string.payments_ebill_terms_conditions_form_checkbox_suffix,
        checkBoxLabelSuffixColor = R.color.payments_info,
        activateButtonText = R.string.payments_ebill_terms_conditions_form_button,
        url = termsUrl,
        isTaCAccepted = isTaCAccepted,
        isLoading = isTaCAccepted,
        onClose = onClose,
        onActivate = onActivate,
        switchChecked = onTaCSwitched,
    )
}
