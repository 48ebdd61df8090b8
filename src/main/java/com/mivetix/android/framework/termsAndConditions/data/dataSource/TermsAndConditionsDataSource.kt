package com.mivetix.android.framework.termsAndConditions.data.dataSource

import kotlinx.coroutines.flow.Flow

interface TermsAndConditionsDataSource {

    /**
     * The terms (HTML) for the regulatory authority ("ch" or "eu") in the given language, or in
     * English when there is no version in that language.
     */
    fun getTermsAndConditions(regulatoryAuthority: String, language: String): Flow<String>
}
