/*
 * Passes each terms call straight to the repository without changing arguments or results; the
 * terms view model depends on this class rather than on the repository interface.
 */
package com.mivetix.android.framework.termsAndConditions.domain

import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import java.util.Locale
import kotlinx.coroutines.flow.Flow

class TermsAndConditionsUseCases(
    private val termsAndConditionsRepository: TermsAndConditionsRepositoryInterface,
) {
    fun getTermsAndConditions(regulatoryAuthority: RegulatoryAuthorityEntity, locale: Locale): Flow<String> =
        termsAndConditionsRepository.getTermsAndConditions(regulatoryAuthority, locale)

    fun hasAcceptedTermsAndConditions(): Flow<Boolean> = termsAndConditionsRepository.hasAcceptedTermsAndConditions()

    fun setTermsAndConditionsStatus(accepted: Boolean): Flow<Unit> =
        termsAndConditionsRepository.setTermsAndConditionsStatus(accepted)
}
