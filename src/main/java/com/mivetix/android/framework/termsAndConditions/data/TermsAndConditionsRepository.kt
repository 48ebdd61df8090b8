/*
 * Turns domain values into the string keys that the terms data source expects, and hands
 * acceptance reads and writes straight to the local store.
 */
package com.mivetix.android.framework.termsAndConditions.data

import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import com.mivetix.android.framework.termsAndConditions.data.dataSource.TermsAndConditionsDataSource
import com.mivetix.android.framework.termsAndConditions.data.dataSource.TermsAndConditionsLocalDataSource
import com.mivetix.android.framework.termsAndConditions.domain.TermsAndConditionsRepositoryInterface
import java.util.Locale
import kotlinx.coroutines.flow.Flow

class TermsAndConditionsRepository(
    private val termsAndConditionsDataSource: TermsAndConditionsDataSource,
    private val termsAndConditionsLocalDataSource: TermsAndConditionsLocalDataSource,
) : TermsAndConditionsRepositoryInterface {

    /**
     * The authority name is lowercased with Locale.ROOT so the result does not depend on the
     * device locale, and only the language part of the locale is sent. For example, Locale("de",
     * "CH") gives "de", and a Dto constant named CH gives "ch".
     */
    override fun getTermsAndConditions(regulatoryAuthority: RegulatoryAuthorityEntity, locale: Locale): Flow<String> =
        termsAndConditionsDataSource.getTermsAndConditions(
            regulatoryAuthority = RegulatoryAuthorityDto.fromEntity(regulatoryAuthority).name.lowercase(Locale.ROOT),
            language = locale.language,
        )

    override fun hasAcceptedTermsAndConditions(): Flow<Boolean> =
        termsAndConditionsLocalDataSource.hasAcceptedTermsAndConditions()

    override fun setTermsAndConditionsStatus(accepted: Boolean): Flow<Unit> =
        termsAndConditionsLocalDataSource.setTermsAndConditionsStatus(accepted)
}
