/*
 * Reads bundled HTML terms through the class loader, trying the requested language first and
 * English second. The flowOn call moves the reading onto the IO dispatcher, whatever dispatcher
 * collects the flow.
 */
package com.mivetix.android.framework.termsAndConditions.data.dataSource

import com.mivetix.android.framework.common.ClassLoaderHelper
import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.exception.JsonException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The terms ship with the app, one HTML file per regulatory authority and language under
 * termsAndConditions/.
 */
class TermsAndConditionsRealDataSource(
    private val classLoaderHelper: ClassLoaderHelper,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider,
) : TermsAndConditionsDataSource {

    override fun getTermsAndConditions(regulatoryAuthority: String, language: String): Flow<String> = flow {
        // Each lookup that returns null moves on to the next step. For "ch" and "fr", it tries
        // terms_and_conditions_ch_fr.html, then terms_and_conditions_ch_en.html, and if both are
        // missing the flow fails with JsonException.
        val terms = classLoaderHelper.getResourceAsString(path(regulatoryAuthority, language))
            ?: classLoaderHelper.getResourceAsString(path(regulatoryAuthority, DEFAULT_LANGUAGE))
            ?: throw JsonException("No terms and conditions for $regulatoryAuthority")
        emit(terms)
    }.flowOn(coroutineDispatchersProvider.io)

    private fun path(regulatoryAuthority: String, language: String) =
        "termsAndConditions/terms_and_conditions_${regulatoryAuthority}_$language.html"

    private companion object {
        const val DEFAULT_LANGUAGE = "en"
    }
}
