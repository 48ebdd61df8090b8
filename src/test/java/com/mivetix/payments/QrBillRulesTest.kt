/*
 * Unit tests of QR-bill decoding and of ScanQrBillUseCase, driven by the sample payload from
 * PaymentsScreensTest with single lines swapped by index. Decoding tests read either the entity of
 * a Success or the error of a Failure. Use case tests move the state machine by hand:
 * Initializing.onViewReady() leads to Scanning, and Scanning.onScanResult(...) ends in an Error
 * state or a navigation event.
 */
package com.mivetix.payments

import com.mivetix.payments.domain.qr.model.QrBillEntity
import com.mivetix.payments.domain.qr.model.QrBillValidationError
import com.mivetix.payments.domain.qr.model.QrBillValidationResult
import com.mivetix.payments.domain.qr.model.ui.QrBillError
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase.ScanQrBillEvent.NavigationEvent
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase.ScanQrBillState
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The QR-bill rules the scan rests on: the payload checks and the scan flow's branches. */
class QrBillRulesTest {

    /**
     * Lines by index: 1 version, 3 IBAN, 4 to 10 creditor address, 18 amount, 19 currency, 27
     * reference type, 28 reference, 30 trailer.
     */
    private val bill = PaymentsScreensTest.QR_BILL

    /** The sample bill with some lines (index to value) replaced. */
    private fun bill(vararg lines: Pair<Int, String>): String =
        bill.split("\r\n").toMutableList().apply { lines.forEach { (i, v) -> set(i, v) } }.joinToString("\r\n")

    /**
     * Throws a ClassCastException when the payload decodes successfully, failing the test.
     */
    private fun errorOf(payload: String) = (QrBillEntity.decode(payload) as QrBillValidationResult.Failure).error

    @Test
    fun aQrIbanTakesOnlyAQrReferenceWithItsCheckDigit() {
        // The last digit of the QR reference, its check digit, changed from 7 to 8.
        assertEquals(QrBillValidationError.InvalidReference, errorOf(bill(28 to "210000000003139471430009018")))
        // The sample's IBAN takes neither a creditor reference nor no reference at all.
        assertEquals(QrBillValidationError.InvalidReference, errorOf(bill(27 to "SCOR", 28 to "RF18539007547034")))
        assertEquals(QrBillValidationError.InvalidReference, errorOf(bill(27 to "NON", 28 to "")))
    }

    @Test
    fun anOrdinaryIbanTakesACreditorReferenceOrNone() {
        // Spaces in the IBAN and in the reference are accepted and dropped, as the next asserts
        // show.
        val scor = QrBillEntity.decode(bill(3 to "CH93 0076 2011 6238 5295 7", 27 to "SCOR", 28 to "RF18 5390 0754 7034"))
        val entity = (scor as QrBillValidationResult.Success).value
        assertEquals("CH9300762011623852957", entity.iban.value)
        assertEquals(QrBillEntity.ReferenceType.SCOR, entity.referenceType)
        assertEquals("RF18539007547034", entity.reference)
        // The RF check digits changed from 18 to 19.
        assertEquals(QrBillValidationError.InvalidReference, errorOf(bill(3 to "CH9300762011623852957", 27 to "SCOR", 28 to "RF19539007547034")))
        // An ordinary IBAN keeping the sample's QRR reference is refused.
        assertEquals(QrBillValidationError.InvalidReference, errorOf(bill(3 to "CH9300762011623852957")))
    }

    @Test
    fun aCreditorReferenceShorterThanItsCheckDigitsIsRefused() {
        // "RF1" has fewer characters than "RF" plus two check digits.
        assertEquals(QrBillValidationError.InvalidReference, errorOf(bill(3 to "CH9300762011623852957", 27 to "SCOR", 28 to "RF1")))
    }

    @Test
    fun amountIsOptionalButBoundedToTwoDecimalsInChfOrEur() {
        // An empty amount line decodes to a null amount.
        assertNull((QrBillEntity.decode(bill(18 to "")) as QrBillValidationResult.Success).value.amount)
        assertEquals(BigDecimal("1949.75"), (QrBillEntity.decode(bill) as QrBillValidationResult.Success).value.amount)
        // Three decimals, a zero amount and a USD currency are each refused.
        assertEquals(QrBillValidationError.InvalidAmount, errorOf(bill(18 to "1949.755")))
        assertEquals(QrBillValidationError.InvalidAmount, errorOf(bill(18 to "0.00")))
        assertEquals(QrBillValidationError.InvalidAmount, errorOf(bill(19 to "USD")))
    }

    @Test
    fun otherCodesAndDamagedBillsAreRejected() {
        assertEquals(QrBillValidationError.InvalidQrType, errorOf("https://example.org/invoice/42"))
        // Lines joined by CR alone are refused.
        assertEquals(QrBillValidationError.IllegalSeparators, errorOf(bill.replace("\r\n", "\r")))
        assertEquals(QrBillValidationError.InvalidVersion, errorOf(bill(1 to "0100")))
        assertEquals(QrBillValidationError.InvalidIban, errorOf(bill(3 to "CH4431999123000889013")))
        // Index 30 holds the trailer, here emptied.
        assertEquals(QrBillValidationError.MissingTrailer, errorOf(bill(30 to "")))
        assertEquals(QrBillValidationError.UnexpectedQrBillType, errorOf(bill.split("\r\n").take(20).joinToString("\r\n")))
    }

    @Test
    fun aBillWithoutCreditorAddressAsksForTheAddress() {
        val useCase = ScanQrBillUseCase()
        (useCase.viewStates.value as ScanQrBillState.Initializing).onViewReady()
        (useCase.viewStates.value as ScanQrBillState.Scanning).onScanResult(Result.success(bill(4 to "", 6 to "", 7 to "", 8 to "", 9 to "", 10 to "")))
        // A bill with no creditor address leads to the address step rather than the Error state.
        val event = useCase.viewEvents.value!!.content() as NavigationEvent.NavigateToDomesticAddress
        assertEquals("CH4431999123000889012", event.qrBill.creditorInfo.iban.fullIban)
    }

    @Test
    fun aDamagedBillEndsTheScanButAFailedScanCanBeRetried() {
        val damaged = ScanQrBillUseCase()
        (damaged.viewStates.value as ScanQrBillState.Initializing).onViewReady()
        (damaged.viewStates.value as ScanQrBillState.Scanning).onScanResult(Result.success(bill(28 to "210000000003139471430009018")))
        // A payload that decodes to a Failure leaves the use case in its Error state with the
        // matching QrBillError.
        assertTrue((damaged.viewStates.value as ScanQrBillState.Error).error is QrBillError.InvalidReference)

        val useCase = ScanQrBillUseCase()
        (useCase.viewStates.value as ScanQrBillState.Initializing).onViewReady()
        (useCase.viewStates.value as ScanQrBillState.Scanning).onScanResult(Result.failure(IllegalStateException("camera")))
        val failed = (useCase.viewStates.value as ScanQrBillState.Error).error as QrBillError.ScanningError
        // A failed scan sends no navigation event.
        assertNull(useCase.viewEvents.value)
        // onRetry() goes back to Initializing, so onViewReady() must be called again before the
        // next scan.
        failed.onRetry()
        (useCase.viewStates.value as ScanQrBillState.Initializing).onViewReady()
        (useCase.viewStates.value as ScanQrBillState.Scanning).onScanResult(Result.success(bill))
        // With the address and amount both present, the full sample bill leads to the amount step.
        assertTrue(useCase.viewEvents.value!!.content() is NavigationEvent.NavigateToDomesticAmount)
    }
}
