/*
 * Implements the payments remote data source with canned, in-memory responses, so every method
 * returns a Result built from fixed or clock-derived values rather than from a server. Most
 * methods first suspend for a random delay from getFakeDelay, between 0 and 1599 ms;
 * getPaymentNotice, getEBillStatus and checkEBillCompatibility return at once. getPaymentList
 * pages and date-filters the seven sample rows built by getPaymentsList, and getBeneficiaryList
 * filters four sample beneficiaries by a search string. The class keeps no state between calls, so
 * its methods may be called in any order, and most of them ignore their arguments.
 */
package com.mivetix.payments.data.datasource

import com.mivetix.payments.data.datasource.model.BeneficiariesSearchRequestDto
import com.mivetix.payments.data.datasource.model.BeneficiariesSearchResultDto
import com.mivetix.payments.data.datasource.model.BeneficiaryListDto
import com.mivetix.payments.data.datasource.model.CostSharingOptionDto
import com.mivetix.payments.data.datasource.model.DebitAccountDto
import com.mivetix.payments.data.datasource.model.IbanInfoDto
import com.mivetix.payments.data.datasource.model.PaymentCurrencyDetailsDto
import com.mivetix.payments.data.datasource.model.PaymentListStatusDto
import com.mivetix.payments.data.datasource.model.PaymentListViewDto
import com.mivetix.payments.data.datasource.model.PaymentPriceDetailsDto
import com.mivetix.payments.data.datasource.model.PaymentSourceDto
import com.mivetix.payments.data.datasource.model.PaymentTypeButtonDto
import com.mivetix.payments.data.datasource.model.PaymentTypeDto
import com.mivetix.payments.data.datasource.model.PaymentTypeEBillStatusDto
import com.mivetix.payments.data.datasource.model.PaymentsEBillStatusResultDto
import com.mivetix.payments.data.datasource.model.PaymentsEBillSubscribeResultDto
import com.mivetix.payments.data.datasource.model.PaymentsSearchRequestDto
import com.mivetix.payments.data.datasource.model.PaymentsSearchResultDto
import com.mivetix.payments.data.datasource.model.SwissPaymentDto
import com.mivetix.payments.data.datasource.model.ValidateSwissPaymentResponseDto
import com.mivetix.payments.data.formatter.PaymentDateFormatter
import com.mivetix.payments.domain.extension.unaccented

import java.math.BigDecimal

import kotlinx.coroutines.delay

import kotlin.random.Random

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Has no fields; the only values that change from call to call come from the clock (the cents
 * added to list amounts and today's unavailable date) and from the random delay.
 */
internal class PaymentsRemoteFakeDataSource : PaymentsRemoteDataSource {

    override suspend fun getAvailablePayments(): Result<List<PaymentTypeButtonDto>> {
        // The delay suspends rather than blocks, so if the caller's coroutine is cancelled during
        // the wait, delay throws CancellationException and no Result is returned.
        delay(getFakeDelay())

        // Returns every PaymentTypeButtonDto constant in declaration order, so adding a constant
        // to that enum adds an entry here with no change to this method.
        return Result.success(PaymentTypeButtonDto.values().toList())
    }

    override suspend fun getPaymentAccounts(): Result<List<DebitAccountDto>> {
        delay(getFakeDelay())

        // Four accounts whose amounts carry more decimals than their currency precision, such as
        // 2201.454 against precision 2 and 45000.99999 against precision 0; Double.toBigDecimal
        // goes through the double's string form, so 2201.454 stays exact. The last entry has blank
        // strings and a zero balance.
        return Result.success(
            listOf(
                DebitAccountDto(
                    accountNumber = "12345",
                    displayName = "eTrading 12345",
                    currencyDetails = PaymentCurrencyDetailsDto("EUR", 2),
                    amount = 2201.454.toBigDecimal()
                ),
                DebitAccountDto(
                    accountNumber = "54321",
                    displayName = "eTrading 54321",
                    currencyDetails = PaymentCurrencyDetailsDto("CHF", 2),
                    amount = "1234".toBigDecimal()
                ),
                DebitAccountDto(
                    accountNumber = "66666",
                    displayName = "eTrading 66666",
                    currencyDetails = PaymentCurrencyDetailsDto("JPY", 0),
                    amount = 45000.99999.toBigDecimal()
                ),
                DebitAccountDto(
                    accountNumber = "",
                    displayName = "",
                    currencyDetails = PaymentCurrencyDetailsDto("", 0),
                    amount = BigDecimal.ZERO
                )
            )
        )
    }

    override suspend fun getSupportedCountries(): Result<List<String>> {
        delay(getFakeDelay())

        // Always the same ten country codes from getSampleCountries, in the same order.
        return Result.success(getSampleCountries())
    }

    override suspend fun getSupportedCurrencies(paymentType: PaymentTypeDto):
        Result<List<PaymentCurrencyDetailsDto>> {
        delay(getFakeDelay())

        // paymentType is not read, so every payment type gets the same six currencies.
        return Result.success(getSampleCurrencies())
    }

    override suspend fun getFeesList(paymentType: PaymentTypeDto): Result<Map<String, List<CostSharingOptionDto>>> {
        delay(getFakeDelay())

        // Only the key AED is present, mapped to all CostSharingOptionDto constants; looking up
        // any other currency code in this map yields null.
        return Result.success(mapOf("AED" to CostSharingOptionDto.values().toList()))
    }

    override suspend fun getUnavailableDates(paymentType: PaymentTypeDto, accountNumber: String, currency: String): Result<List<String>> {
        delay(getFakeDelay())

        // A single unavailable date: today in the system default time zone, formatted by ISO_DATE
        // as year-month-day. The payment type, account and currency are not read.
        return Result.success(listOf(LocalDate.now().format(DateTimeFormatter.ISO_DATE)))
    }

    override suspend fun validatePayment(paymentDetailsPayload: SwissPaymentDto): Result<ValidateSwissPaymentResponseDto> {
        delay(getFakeDelay())

        // The payload is not inspected; every call gets the same CHF-to-EUR quote with a zero
        // price, a fee of 1 in the credit currency and 0 in the debit currency.
        return Result.success(
            ValidateSwissPaymentResponseDto(
                PaymentPriceDetailsDto(
                    paymentPriceInDebitCurrency = BigDecimal.ZERO,
                    feesAmountInCreditCurrency = BigDecimal.ONE,
                    feesAmountInDebitCurrency = BigDecimal.ZERO,
                    debitCurrency = PaymentCurrencyDetailsDto("CHF", precision = 2),
                    creditCurrency = PaymentCurrencyDetailsDto("EUR", precision = 2)
                ),
                "1234"
            )
        )
    }

    override suspend fun deletePayment(paymentId: Long): Result<Unit> {
        delay(getFakeDelay())

        // Succeeds for any id, including ids that never appeared in a payment list.
        return Result.success(Unit)
    }

    override suspend fun checkHasPaymentNotice(paymentId: Long): Result<Boolean> {
        delay(getFakeDelay())
        // Answers true for every payment id.
        return Result.success(true)
    }

    /**
     * Always fails with a bare Throwable that carries no message, and returns without the fake
     * delay.
     */
    override suspend fun getPaymentNotice(paymentId: Long): Result<String> = Result.failure(Throwable())

    override suspend fun getPaymentList(request: PaymentsSearchRequestDto): Result<PaymentsSearchResultDto> {
        delay(getFakeDelay())

        // Elvis binds tighter than >=, so this reads (pageNumber ?: 0) >= 5: pages 5 and above get
        // an empty page with a count of 0, which ends paging after pages 0 to 4.
        if (request?.pageNumber ?: 0 >= 5) return Result.success(
            PaymentsSearchResultDto(
                content = emptyList(),
                totalCount = 0L
            )
        )

        // Falls back to page 0 and 10 rows; since getPaymentsList builds only seven rows, a size
        // of 10 returns all seven.
        val paymentsList = getPaymentsList(
            request?.pageNumber ?: 0,
            request?.pageSize ?: 10
        )

        // Both bounds must parse for the filter below to run; if either parse gives null, the page
        // is returned unfiltered.
        val dateFrom = PaymentDateFormatter.isoDateWithTimeToLocalDate(
            request?.dateFrom ?: ""
        )

        val dateTo = PaymentDateFormatter.isoDateWithTimeToLocalDate(
            request?.dateTo ?: ""
        )

        if (dateFrom != null && dateTo != null) {
            val filteredPaymentsList = paymentsList.filter { fakePayment ->
                val localDateTime = PaymentDateFormatter.isoDateToLocalDate(fakePayment.valueDate)
                // Both comparisons are strict, so a row dated exactly on dateFrom or dateTo is
                // dropped, as is a row whose valueDate gives null. Example: bounds 2022-01-01 and
                // 2022-12-31 on page 0 keep the rows dated 2022-08-11, 2022-07-11 and 2022-05-13,
                // so three rows and a count of 3.
                localDateTime?.isAfter(dateFrom) == true && localDateTime.isBefore(dateTo)
            }
            // totalCount counts only the rows of this page after filtering, not the rows of all
            // pages.
            return Result.success(
                PaymentsSearchResultDto(
                    content = filteredPaymentsList,
                    totalCount = filteredPaymentsList.size.toLong()
                )
            )
        }

        // Without both bounds the count is just the number of rows taken for this page, at most
        // seven.
        return Result.success(
            PaymentsSearchResultDto(
                content = paymentsList,
                totalCount = paymentsList.size.toLong()
            )
        )
    }

    override suspend fun createPayment(protectedActionId: String, operationId: String, swissPaymentDto: SwissPaymentDto): Result<String> {
        delay(getFakeDelay())

        // Every input is ignored and each call returns the same id string.
        return Result.success("3221888444")
    }

    override suspend fun getBeneficiaryList(request: BeneficiariesSearchRequestDto): Result<BeneficiariesSearchResultDto> {
        delay(getFakeDelay())

        // Four sample beneficiaries, one for each of the payment types QR, SWISS, CAC and FOREIGN;
        // the FOREIGN one has country NL but currency CHF, and only the CAC one has an address.
        val beneficiaryFullList = listOf(
            BeneficiaryListDto(
                iban = "CH2231989000007611146",
                name = "John Smith",
                bankName = null, // Not provided
                paymentType = PaymentTypeDto.QR,
                creationDate = "2022-09-30T09:58:49+02:00",
                referenceNumber = "000003701588132583136809972",
                address = null, // Not provided
                amount = null, // Not provided
                country = "CH",
                currency = "CHF"
            ),
            BeneficiaryListDto(
                iban = "CH9300762011623852958",
                name = "Anna Muster",
                bankName = null, // Not provided
                paymentType = PaymentTypeDto.SWISS,
                creationDate = "2022-09-30T09:58:49+02:00",
                referenceNumber = "002",
                address = null, // Not provided
                amount = null, // Not provided
                country = "CH",
                currency = "CHF"
            ),
            BeneficiaryListDto(
                iban = "CH9300762011623852959",
                name = "Peter Beispiel",
                bankName = null, // Not provided
                paymentType = PaymentTypeDto.CAC,
                creationDate = "2022-09-30T09:58:49+02:00",
                referenceNumber = "003",
                address = "Rue de l'Exemple 1\n1000 Exempleville",
                amount = null, // Not provided
                country = "CH",
                currency = "CHF"
            ),
            BeneficiaryListDto(
                iban = "NL11INGB9392362188",
                name = "Lucía Ejemplo",
                bankName = null, // Not provided
                paymentType = PaymentTypeDto.FOREIGN,
                creationDate = "2022-09-30T09:58:49+02:00",
                referenceNumber = "004",
                address = null, // Not provided
                amount = null, // Not provided
                country = "NL",
                currency = "CHF"
            ),
        )

        // Search and filter the fake beneficiary list by name or IBAN
        val searchString = request?.searchString?.unaccented().orEmpty().lowercase()

        // A null or empty search string skips the filter and returns all four beneficiaries.
        val beneficiaryResultList =
            if (searchString.isNotEmpty()) {
                beneficiaryFullList.filter { beneficiaryDto ->
                    val iban = beneficiaryDto.iban.orEmpty()
                    // A null IBAN becomes an empty string, so that beneficiary can then match only
                    // through its name.
                    val beneficiaryName = beneficiaryDto.name.unaccented().lowercase()
                    val beneficiaryIban = iban.unaccented().lowercase()

                    // The match is a substring test on the unaccented, lowercased name or IBAN.
                    // Example: the query CH93 becomes ch93, which the two IBANs starting with CH93
                    // contain and no name contains, so two beneficiaries are returned.
                    beneficiaryName.contains(searchString) || beneficiaryIban.contains(searchString)
                }
            } else {
                beneficiaryFullList
            }

        // The result carries only the filtered list, with no total count or paging.
        return Result.success(
            BeneficiariesSearchResultDto(
                beneficiaries = beneficiaryResultList
            )
        )
    }

    override suspend fun validateIban(iban: String): Result<IbanInfoDto> {
        delay(getFakeDelay())

        // Echoes the given IBAN unchanged and always classifies it as SWISS with a fixed bank
        // name, whatever its country prefix or length.
        return Result.success(
            IbanInfoDto(
                iban = iban,
                paymentType = PaymentTypeDto.SWISS,
                bankName = "Fake Bank Name"
            )
        )
    }

    /**
     * Returns without a delay and always reports NOT_REGISTERED with five eligible billers.
     */
    override suspend fun getEBillStatus(): Result<PaymentsEBillStatusResultDto> = Result.success(
        PaymentsEBillStatusResultDto(
            billStatus = PaymentTypeEBillStatusDto.NOT_REGISTERED,
            eligibleBillerCount = 5
        )
    )

    /**
     * Accepts any payment id at once, without a delay.
     */
    override suspend fun checkEBillCompatibility(paymentId: String): Result<Unit> = Result.success(Unit)

    override suspend fun getEBillPortalUrl(): Result<String?> {
        delay(getFakeDelay())
        // Always returns the same non-null URL, although the declared String? type allows null.
        return Result.success(
            "https://ebill-portal-xp.np.six-group.com/ebill-portal/sso/artifact-validation?SAMLart=AAQAALiOg78UftzXZHeko4dKfMsL5TZDbSROhg44neelUFfh8mr83HmWDKE%3D&RelayState=https%3A%2F%2Febill-portal-xp.np.six-group.com%2Febill-portal%2Fui%2F"
        )
    }

    override suspend fun subscribeEBill(paymentId: String): Result<PaymentsEBillSubscribeResultDto> {
        delay(getFakeDelay())
        // Reports the subscription as completed and gives no URL to follow.
        return Result.success(PaymentsEBillSubscribeResultDto(subscriptionCompleted = true, subscriptionUrl = null))
    }

    override suspend fun deactivateEBill(): Result<Unit> {
        delay(getFakeDelay())
        // Succeeds on every call; nothing is stored, so a later getEBillStatus still reports
        // NOT_REGISTERED.
        return Result.success(Unit)
    }


    //
    // Internal fake data
    //

    internal fun getFakeDelay() = Random.nextLong(1600)

    /**
     * Builds seven rows and keeps the first numResults of them; take returns all seven when
     * numResults is larger and throws IllegalArgumentException when it is negative. Ids are
     * pageNumber plus 6, 1, 2, 4, 5 and 6, with one fixed id of 3. The first and last rows
     * therefore share an id, and on page 1 the id 3 appears twice.
     */
    internal fun getPaymentsList(pageNumber: Int = 0, numResults: Int = 10): List<PaymentListViewDto> {
        // Takes the last two digits of the current time in milliseconds and divides them by 100.
        // Example: a time ending in 37 gives 0.37. The value lies between 0.00 and 0.99, changes
        // between calls and is the same for every row of one call.
        val randomCents = System.currentTimeMillis().toString()
            .takeLast(2)
            .toFloat() / 100
        // Every row's amount is 220 plus pageNumber plus randomCents; for example, page 2 with
        // 0.37 gives 222.37. Only the first row has the EBILL source; the others have a null
        // source.
        return listOf(
            PaymentListViewDto(
                220.toBigDecimal().plus(pageNumber.toBigDecimal()).plus(randomCents.toBigDecimal()),
                "eBill payment John Smith",
                PaymentCurrencyDetailsDto("CHF", 2),
                pageNumber + 6L,
                PaymentTypeDto.QR,
                PaymentSourceDto.EBILL,
                valueDate = "2021-02-12",
                status = PaymentListStatusDto.EXECUTED,
                bankName = "Fake bank",
                beneficiaryIban = null,
                beneficiaryAccount = "Fake account",
                beneficiaryAddress = "Fake address",
                beneficiaryCountry = "CH",
                dateIn = "",
                feesInPaymentCurrency = 0.578.toBigDecimal(),
                lastStatusUpdate = "",
                referenceNumber = "00057435455564434365",
                reasonForPayment = "eBill payment",
                rejectionReason = ""
            ),
            PaymentListViewDto(
                220.toBigDecimal().plus(pageNumber.toBigDecimal()).plus(randomCents.toBigDecimal()),
                "John Smith",
                PaymentCurrencyDetailsDto("CHF", 2),
                pageNumber + 1L,
                PaymentTypeDto.QR,
                null,
                valueDate = "2022-08-11",
                status = PaymentListStatusDto.STAND_BY,
                bankName = "Fake bank",
                beneficiaryIban = "CH7989144665275461222",
                beneficiaryAccount = "Fake account",
                beneficiaryAddress = "Fake address",
                beneficiaryCountry = "CH",
                dateIn = "",
                feesInPaymentCurrency = 0.578.toBigDecimal(),
                lastStatusUpdate = "",
                referenceNumber = "00057435455564434365",
                reasonForPayment = "Payment list fake data -- DELETED ${pageNumber + 1}",
                rejectionReason = "This payment has been rejected, please contact customer care"
            ),
            PaymentListViewDto(
                220.toBigDecimal().plus(pageNumber.toBigDecimal()).plus(randomCents.toBigDecimal()),
                "John Smith",
                PaymentCurrencyDetailsDto("EUR", 2),
                pageNumber + 2L,
                PaymentTypeDto.CAC,
                null,
                valueDate = "2022-07-11",
                status = PaymentListStatusDto.EXECUTED,
                bankName = "Fake bank",
                beneficiaryIban = "CH7989144665275461222",
                beneficiaryAccount = "Fake account",
                beneficiaryAddress = "Fake address",
                beneficiaryCountry = "CH",
                dateIn = "",
                feesInPaymentCurrency = 0.578.toBigDecimal(),
                lastStatusUpdate = "",
                referenceNumber = "00057435455564434365",
                reasonForPayment = "Payment list fake data -- EXECUTED ${pageNumber + 2}",
                rejectionReason = ""
            ),
            PaymentListViewDto(
                220.toBigDecimal().plus(pageNumber.toBigDecimal()).plus(randomCents.toBigDecimal()),
                "John Smith",
                PaymentCurrencyDetailsDto("CHF", 2),
                3L,
                PaymentTypeDto.SWISS,
                null,
                valueDate = "2022-05-13",
                status = PaymentListStatusDto.PENDING,
                bankName = "Fake bank",
                beneficiaryIban = "CH7989144665275461222",
                beneficiaryAccount = "Fake account",
                beneficiaryAddress = "Fake address",
                beneficiaryCountry = "CH",
                dateIn = "",
                feesInPaymentCurrency = 0.578.toBigDecimal(),
                lastStatusUpdate = "",
                referenceNumber = "00057435455564434365",
                reasonForPayment = "Payment list fake data -- PENDING 3",
                rejectionReason = ""
            ),
            PaymentListViewDto(
                220.toBigDecimal().plus(pageNumber.toBigDecimal()).plus(randomCents.toBigDecimal()),
                "John Smith",
                PaymentCurrencyDetailsDto("CHF", 2),
                pageNumber + 4L,
                PaymentTypeDto.FOREIGN,
                null,
                valueDate = "2021-02-12",
                status = PaymentListStatusDto.REJECTED,
                bankName = "Fake bank",
                beneficiaryIban = null,
                beneficiaryAccount = "Fake account",
                beneficiaryAddress = "Fake address",
                beneficiaryCountry = "CH",
                dateIn = "",
                feesInPaymentCurrency = 0.578.toBigDecimal(),
                lastStatusUpdate = "",
                referenceNumber = "00057435455564434365",
                reasonForPayment = "Payment list fake data -- REJECTED ${pageNumber + 4}",
                rejectionReason = ""
            ),
            PaymentListViewDto(
                220.toBigDecimal().plus(pageNumber.toBigDecimal()).plus(randomCents.toBigDecimal()),
                "John Smith",
                PaymentCurrencyDetailsDto("CHF", 2),
                pageNumber + 5L,
                PaymentTypeDto.BVR,
                null,
                valueDate = "2021-08-16",
                status = PaymentListStatusDto.PROCESSING,
                bankName = "Fake bank",
                beneficiaryIban = "CH7989144665275461222",
                beneficiaryAccount = "Fake account",
                beneficiaryAddress = "Fake address",
                beneficiaryCountry = "CH",
                dateIn = "",
                feesInPaymentCurrency = 0.578.toBigDecimal(),
                lastStatusUpdate = "",
                referenceNumber = "00057435455564434365",
                reasonForPayment = "Payment list fake data -- PROCESSING ${pageNumber + 5}",
                rejectionReason = ""
            ),
            PaymentListViewDto(
                220.toBigDecimal().plus(pageNumber.toBigDecimal()).plus(randomCents.toBigDecimal()),
                "John Smith",
                PaymentCurrencyDetailsDto("CHF", 2),
                pageNumber + 6L,
                PaymentTypeDto.FOREIGN,
                null,
                valueDate = "2021-02-12",
                status = PaymentListStatusDto.EXECUTED,
                bankName = "Fake bank",
                beneficiaryIban = null,
                beneficiaryAccount = "Fake account",
                beneficiaryAddress = "Fake address",
                beneficiaryCountry = "CH",
                dateIn = "",
                feesInPaymentCurrency = 0.578.toBigDecimal(),
                lastStatusUpdate = "",
                referenceNumber = "00057435455564434365",
                reasonForPayment = "Payment list fake data -- FOREIGN EXECUTED ${pageNumber + 6}",
                rejectionReason = ""
            )
        ).take(numResults)
    }

    /**
     * ISO codes of the countries a beneficiary may live in.
     */
    internal fun getSampleCountries(): List<String> =
        listOf("CH", "LI", "DE", "FR", "IT", "AT", "NL", "ES", "GB", "US")

    /**
     * Payment currencies with their decimal places; JPY has none.
     */
    internal fun getSampleCurrencies(): List<PaymentCurrencyDetailsDto> = listOf(
        PaymentCurrencyDetailsDto("CHF", 2),
        PaymentCurrencyDetailsDto("EUR", 2),
        PaymentCurrencyDetailsDto("USD", 2),
        PaymentCurrencyDetailsDto("GBP", 2),
        PaymentCurrencyDetailsDto("JPY", 0),
        PaymentCurrencyDetailsDto("AED", 2),
    )
}
