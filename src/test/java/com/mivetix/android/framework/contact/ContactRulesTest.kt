/*
 * Checks the contact feature's rules through the use cases and view model that Koin provides. It
 * covers input checks before feedback is sent, what the European regulatory authority offers, and
 * the limit on attached images. Each test reads the global Koin context, and tearDown stops that
 * context so the next test starts with a new one.
 */
package com.mivetix.android.framework.contact

import android.net.Uri
import com.mivetix.android.framework.contact.domain.ContactUseCases
import com.mivetix.android.framework.contact.domain.exception.InvalidEmailAddressException
import com.mivetix.android.framework.contact.domain.exception.InvalidMessageException
import com.mivetix.android.framework.contact.presentation.ContactViewModel
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The rules of the contact dialog: what is checked before sending, what each entity offers. */
@RunWith(RobolectricTestRunner::class)
class ContactRulesTest {

    /**
     * A getter rather than a stored value, so each access reaches the Koin context current at that
     * moment.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun anInvalidAddressOrABlankMessageIsRefusedBeforeSending() = runBlocking {
        val contact = koin.get<ContactUseCases>()
        // An address without @ is refused first, even though the message is empty as well.
        val badAddress = runCatching { contact.submitFeedback("anna.example.com", "", "", emptyList()).first() }
        assertTrue(badAddress.toString(), badAddress.exceptionOrNull() is InvalidEmailAddressException)
        // With a valid address, a message of only spaces and a newline counts as blank.
        val blank = runCatching { contact.submitFeedback("anna@example.com", "", "  \n", emptyList()).first() }
        assertTrue(blank.toString(), blank.exceptionOrNull() is InvalidMessageException)
    }

    @Test
    fun europeanClientsGetTheEuropeanNumberAndNoFeedbackForm() = runBlocking {
        // The authority is set before the view model is resolved, and the assertions below expect
        // no feedback form and the European number.
        koin.get<RegulatoryAuthorityUseCases>().setRegulatoryAuthority(RegulatoryAuthorityEntity.EUROPE)
        val model = koin.get<ContactViewModel>()
        assertFalse(model.canSendFeedback.first())
        val care = koin.get<ContactUseCases>().getCustomerCareInformation(RegulatoryAuthorityEntity.EUROPE).first()
        // Europe lists exactly one customer-care number.
        assertEquals(listOf("+352 27 555 100"), care.phoneNumbers.map { it.phoneNumber })
    }

    @Test
    fun atMostThreeImagesCanBeAttached() = runBlocking {
        val model = koin.get<ContactViewModel>()
        (1..3).forEach { model.addImage(Uri.parse("content://media/images/$it")) }
        model.addImage(Uri.parse("content://media/images/3")) // the same image again is not added twice
        assertEquals(3, model.images.first().size)
        // Three images is the limit: at three no more can be added, and removing one frees a place
        // again.
        assertFalse(model.canAddMoreImages.first())
        model.removeImage(Uri.parse("content://media/images/2"))
        assertTrue(model.canAddMoreImages.first())
    }
}
