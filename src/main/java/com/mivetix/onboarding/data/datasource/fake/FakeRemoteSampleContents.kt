package com.mivetix.onboarding.data.datasource.fake

/**
 * Initialised on first access only.
 */
public val sampleContractContent: String by lazy {
    ""
}

/**
 * Country entries are lowercase two-letter codes; this sample holds one.
 */
public val sampleFirstDepositCountries: List<String> = listOf("ch")
