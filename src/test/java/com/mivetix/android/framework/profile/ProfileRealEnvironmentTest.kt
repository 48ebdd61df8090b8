package com.mivetix.android.framework.profile

import com.mivetix.android.framework.aboutMivetix.domain.AboutMivetixUseCases
import com.mivetix.android.framework.contact.data.dataSource.ContactDataSource
import com.mivetix.android.framework.contact.domain.exception.ContactSubmissionFailedException
import com.mivetix.android.framework.consentManagement.data.dataSource.ConsentManagementDataSource
import com.mivetix.android.framework.consentManagement.data.model.ConsentManagementDto
import com.mivetix.android.framework.consentManagement.data.model.TrackingTypeDto
import com.mivetix.android.framework.regulatoryAuthority.data.dataSource.RegulatoryAuthorityDataSource
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import com.mivetix.android.framework.termsAndConditions.data.dataSource.TermsAndConditionsLocalDataSource
import com.mivetix.android.framework.featureFlags.data.dataSource.FeatureFlagsDataSource
import com.mivetix.android.framework.login.TestLogin
import com.mivetix.android.host.BackendStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** The profile area's data sources of the real environment against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileRealEnvironmentTest {

    private val koin get() = GlobalContext.get()
    /**
     * The qualifier shared by every realEnv lookup in this class.
     */
    private val real = named("realEnv")

    @Before
    fun setUp() {
        BackendStandIn.ensureRunning()
    }

    @After
    fun tearDown() {
        TestLogin.reset()
        stopKoin()
    }

    @Test
    fun feedbackIsSentToCustomerCareAndARefusalBecomesAnError() = runBlocking {
        val contact = koin.get<ContactDataSource>(real)
        // Sent with one attachment URI; the answer text is the assertion message when it does not
        // start as expected.
        val answer = contact.submitFeedback("anna@example.com", "ABC123", "The charts are great", listOf("content://images/1")).first()
        assertTrue(answer, answer.startsWith("Thank you"))

        // A blank message with no attachments must fail. runCatching keeps the exception so its
        // type and text can be checked.
        val refusal = runCatching { contact.submitFeedback("anna@example.com", "ABC123", " ", emptyList()).first() }.exceptionOrNull()
        assertTrue(refusal.toString(), refusal is ContactSubmissionFailedException)
        assertEquals("Please give your e-mail address and your message.", refusal?.message)
    }

    @Test
    fun featureFlagsOfTheClient() = runBlocking {
        // a bank request: it carries the session of a login, as in the app
        TestLogin.logInAgainstBackend()
        // The flag is read from the first emission after the login.
        assertEquals(true, koin.get<FeatureFlagsDataSource>(real).fetchFeatureFlags().first().lending)
    }

    @Test
    fun aboutPageIntroductionVideo() = runBlocking {
        assertEquals("mVtXintro01", koin.get<AboutMivetixUseCases>().introductionVideoId.first())
    }

    @Test
    fun startGateChoicesAreKeptInThePreferences() = runBlocking {
        val authority = koin.get<RegulatoryAuthorityDataSource>(real)
        val terms = koin.get<TermsAndConditionsLocalDataSource>(real)
        val consent = koin.get<ConsentManagementDataSource>(real)
        // Both start as false, which depends on the stored preferences being empty when the test
        // begins.
        assertFalse(authority.hasRegulatoryAuthority().first())
        assertFalse(terms.hasAcceptedTermsAndConditions().first())

        // Called directly, while the two setters below return flows that are collected with
        // first() to carry out the write.
        authority.setRegulatoryAuthority(RegulatoryAuthorityDto.EU)
        terms.setTermsAndConditionsStatus(true).first()
        consent.setTrackingConsent(ConsentManagementDto(TrackingTypeDto.NECESSARY_TRACKING, 1_700_000_000_000)).first()

        // new instances, as after a restart of the app
        assertEquals(RegulatoryAuthorityDto.EU, koin.get<RegulatoryAuthorityDataSource>(real).getRegulatoryAuthority().first())
        assertTrue(koin.get<RegulatoryAuthorityDataSource>(real).hasRegulatoryAuthority().first())
        assertTrue(koin.get<TermsAndConditionsLocalDataSource>(real).hasAcceptedTermsAndConditions().first())
        assertEquals(
            ConsentManagementDto(TrackingTypeDto.NECESSARY_TRACKING, 1_700_000_000_000),
            koin.get<ConsentManagementDataSource>(real).getTrackingConsent().first(),
        )
    }

    @Test
    fun aConsentRenewedWithTheSameTypeReachesItsObserversWithTheNewDate() = runBlocking {
        val consent = koin.get<ConsentManagementDataSource>(real)
        // A first consent with an earlier date, so the date that follows is a change of date only.
        consent.setTrackingConsent(ConsentManagementDto(TrackingTypeDto.NECESSARY_TRACKING, 1_600_000_000_000)).first()
        val seen = mutableListOf<Long?>()
        // Unconfined starts the collector at once inside launch, so it is already collecting
        // before the renewal below.
        val watch = launch(Dispatchers.Unconfined) { consent.getTrackingConsent().collect { seen += it.trackingTimestamp } }
        // Same type, new date: the observer must still receive it, so the stored consent cannot be
        // compared by type alone.
        consent.setTrackingConsent(ConsentManagementDto(TrackingTypeDto.NECESSARY_TRACKING, 1_700_000_000_000)).first()
        // runBlocking waits for its children, so the endless collection must be cancelled before
        // the test can finish.
        watch.cancel()
        // Only the last value is checked, because the collector may also have seen the earlier
        // date first.
        assertEquals(1_700_000_000_000, seen.last())
    }
}
