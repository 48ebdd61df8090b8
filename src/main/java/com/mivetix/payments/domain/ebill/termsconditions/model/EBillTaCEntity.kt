/*
 * Holds whether eBill terms are accepted, starting unaccepted via create, and derives validity and
 * a language-specific terms address from that state.
 */
package com.mivetix.payments.domain.ebill.termsconditions.model

import com.mivetix.payments.domain.extension.getDeviceLanguageOrDefault
import java.util.Locale

data class EBillTaCEntity private constructor(
    val isTaCAccepted: Boolean = false,
) {

    companion object {
        fun create(): EBillTaCEntity = EBillTaCEntity()
    }

    val isValid: Boolean =
        isTaCAccepted

    /**
     * Built once per instance from the default locale at construction, so a later locale change
     * needs a new instance.
     */
    val termsUrl = "https://links.imagerelay.com/cdn/2958/ql/ebill-terms-and-conditions-${Locale.getDefault().getDeviceLanguageOrDefault()}"
}
