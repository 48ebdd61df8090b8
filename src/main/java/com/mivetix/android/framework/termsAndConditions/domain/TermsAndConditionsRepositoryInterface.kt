/*
 * Domain-side contract for the terms: fetching the text for an authority and locale, and reading
 * or storing whether the user accepted it.
 */
package com.mivetix.android.framework.termsAndConditions.domain

import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import java.util.Locale
import kotlinx.coroutines.flow.Flow

interface TermsAndConditionsRepositoryInterface {

    fun getTermsAndConditions(regulatoryAuthority: RegulatoryAuthorityEntity, locale: Locale): Flow<String>

    fun hasAcceptedTermsAndConditions(): Flow<Boolean>

    fun setTermsAndConditionsStatus(accepted: Boolean): Flow<Unit>
}
