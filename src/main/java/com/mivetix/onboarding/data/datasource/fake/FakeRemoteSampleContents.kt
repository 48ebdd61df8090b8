package com.mivetix.onboarding.data.datasource.fake

/**
 * Initialised on first access only: the base64 content of the sample contract PDF
 * (resources onboarding/sample_contract.pdf).
 */
public val sampleContractContent: String by lazy {
    FakeRemoteDataSource::class.java.classLoader!!.getResourceAsStream("onboarding/sample_contract.pdf")
        .use { java.util.Base64.getEncoder().encodeToString(it.readBytes()) }
}

/**
 * Country entries are lowercase two-letter codes; this sample holds one.
 */
public val sampleFirstDepositCountries: List<String> = listOf("ch")
