/*
 * Carries the parameters for accepting disclaimers, built from a domain
 * DisclaimerParametersEntity. fromEntity passes the acceptDisclaimerParams map through with no
 * change to its keys or values, and wraps the entity's disclaimer inputs in a DisclaimerInputsDto.
 */
package com.mivetix.android.framework.tradingV2.mask.data.model

import androidx.annotation.Keep
import com.mivetix.android.framework.trading.root.data.model.DisclaimerInputsDto
import com.mivetix.android.framework.tradingV2.mask.domain.model.DisclaimerParametersEntity

/**
 * Parameters to accept disclaimers. All inputs and the parameters depending on disclaimer.
 */
@Keep
data class DisclaimerParametersDto(
    val acceptDisclaimerParams: Map<String, String>,
    val disclaimerInputs: DisclaimerInputsDto
) {
    /**
     * The map is assigned directly, so the DTO and the entity share one Map instance.
     */
    companion object {
        /**
         * Converts a domain [DisclaimerParametersEntity].
         */
        fun fromEntity(entity: DisclaimerParametersEntity) =
            DisclaimerParametersDto(
                acceptDisclaimerParams = entity.acceptDisclaimerParams,
                disclaimerInputs = DisclaimerInputsDto(entity.disclaimerInputs)
            )
    }
}
