/*
 * Converts PaymentListViewDto to and from JSON with Moshi, passing each property to a delegate
 * adapter that is looked up once from the Moshi instance at construction and reused on every call.
 * fromJson matches each incoming name against a prebuilt options table and stores the value in a
 * local nullable variable. It builds the DTO only after the object closes, throwing when a
 * required field is explicitly null or absent. toJson writes all nineteen names in the same fixed
 * order that the options table uses.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class PaymentListViewDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentListViewDto>() {
  /**
   * The position of each name here is the index that selectName returns, from 0 for
   * amountInPaymentCurrency to 18 for rejectionReason, so reordering this list means renumbering
   * the when branches in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amountInPaymentCurrency",
      "beneficiaryName", "paymentCurrency", "paymentId", "paymentType", "paymentSource",
      "valueDate", "status", "bankName", "beneficiaryIban", "beneficiaryAccount",
      "beneficiaryAddress", "beneficiaryCountry", "dateIn", "feesInPaymentCurrency",
      "lastStatusUpdate", "referenceNumber", "reasonForPayment", "rejectionReason")

  /**
   * The third argument is only the property name that Moshi uses in error messages; fees use the
   * separate nullable BigDecimal adapter below.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "amountInPaymentCurrency")

  /**
   * This adapter serves both beneficiaryName and valueDate, and a null read through it makes
   * fromJson throw unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "beneficiaryName")

  private val paymentCurrencyDetailsDtoAdapter: JsonAdapter<PaymentCurrencyDetailsDto> =
      moshi.adapter(PaymentCurrencyDetailsDto::class.java, emptySet(), "paymentCurrency")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "paymentId")

  private val paymentTypeDtoAdapter: JsonAdapter<PaymentTypeDto> =
      moshi.adapter(PaymentTypeDto::class.java, emptySet(), "paymentType")

  /**
   * This is the same Moshi lookup as a non-null adapter and differs only in its declared Kotlin
   * type, which lets fromJson keep a JSON null instead of throwing.
   */
  private val nullablePaymentSourceDtoAdapter: JsonAdapter<PaymentSourceDto?> =
      moshi.adapter(PaymentSourceDto::class.java, emptySet(), "paymentSource")

  private val paymentListStatusDtoAdapter: JsonAdapter<PaymentListStatusDto> =
      moshi.adapter(PaymentListStatusDto::class.java, emptySet(), "status")

  /**
   * This is shared by every optional string field from bankName through rejectionReason except
   * valueDate.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bankName")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "feesInPaymentCurrency")

  /**
   * 40 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PaymentListViewDto").append(')') }

  override fun fromJson(reader: JsonReader): PaymentListViewDto {
      // Null in these locals means the field has not been seen yet; because explicit JSON nulls
      // for required fields throw at once, a null left here at the end means the key was absent.
      var amountInPaymentCurrency: BigDecimal? = null
      var beneficiaryName: String? = null
      var paymentCurrency: PaymentCurrencyDetailsDto? = null
      var paymentId: Long? = null
      var paymentType: PaymentTypeDto? = null
      var paymentSource: PaymentSourceDto? = null
      var valueDate: String? = null
      var status: PaymentListStatusDto? = null
      var bankName: String? = null
      var beneficiaryIban: String? = null
      var beneficiaryAccount: String? = null
      var beneficiaryAddress: String? = null
      var beneficiaryCountry: String? = null
      var dateIn: String? = null
      var feesInPaymentCurrency: BigDecimal? = null
      var lastStatusUpdate: String? = null
      var referenceNumber: String? = null
      var reasonForPayment: String? = null
      var rejectionReason: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // selectName returns the index into options, or -1 for a name not in the table; if a key
          // appears twice, the later value overwrites the earlier one.
          when (reader.selectName(options)) {
              // For example, {"amountInPaymentCurrency": null} fails here with unexpectedNull
              // rather than later with missingProperty.
              0 -> { amountInPaymentCurrency = bigDecimalAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("amountInPaymentCurrency", "amountInPaymentCurrency",
                      reader) }
              1 -> { beneficiaryName = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("beneficiaryName", "beneficiaryName", reader) }
              2 -> { paymentCurrency = paymentCurrencyDetailsDtoAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("paymentCurrency", "paymentCurrency", reader) }
              3 -> { paymentId = longAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("paymentId", "paymentId", reader) }
              4 -> { paymentType = paymentTypeDtoAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("paymentType", "paymentType", reader) }
              // paymentSource is optional, so a JSON null is stored as is.
              5 -> { paymentSource = nullablePaymentSourceDtoAdapter.fromJson(reader) }
              6 -> { valueDate = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("valueDate", "valueDate", reader) }
              7 -> { status = paymentListStatusDtoAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("status", "status", reader) }
              8 -> { bankName = nullableStringAdapter.fromJson(reader) }
              9 -> { beneficiaryIban = nullableStringAdapter.fromJson(reader) }
              10 -> { beneficiaryAccount = nullableStringAdapter.fromJson(reader) }
              11 -> { beneficiaryAddress = nullableStringAdapter.fromJson(reader) }
              12 -> { beneficiaryCountry = nullableStringAdapter.fromJson(reader) }
              13 -> { dateIn = nullableStringAdapter.fromJson(reader) }
              14 -> { feesInPaymentCurrency = nullableBigDecimalAdapter.fromJson(reader) }
              15 -> { lastStatusUpdate = nullableStringAdapter.fromJson(reader) }
              16 -> { referenceNumber = nullableStringAdapter.fromJson(reader) }
              17 -> { reasonForPayment = nullableStringAdapter.fromJson(reader) }
              18 -> { rejectionReason = nullableStringAdapter.fromJson(reader) }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // Both the name and its value must be skipped, or the next hasNext/selectName
                  // would land on the unread value instead of a name.
                  reader.skipValue()
              }
            }
        }
        // The closing brace is consumed before construction, so the reader is left just past this
        // object even if a missingProperty error follows.
        reader.endObject()
        // Required fields are checked in argument order, so the first absent one (for example
        // amountInPaymentCurrency before paymentId) is the one reported; optional fields pass
        // through as null.
        return PaymentListViewDto(
                amountInPaymentCurrency =
                        amountInPaymentCurrency ?: throw
                        Util.missingProperty("amountInPaymentCurrency", "amountInPaymentCurrency",
                        reader),
                beneficiaryName = beneficiaryName ?: throw Util.missingProperty("beneficiaryName",
                        "beneficiaryName", reader),
                paymentCurrency = paymentCurrency ?: throw Util.missingProperty("paymentCurrency",
                        "paymentCurrency", reader),
                paymentId =
                        paymentId ?: throw Util.missingProperty("paymentId", "paymentId", reader),
                paymentType = paymentType ?: throw Util.missingProperty("paymentType",
                        "paymentType", reader),
                paymentSource = paymentSource,
                valueDate = valueDate ?: throw Util.missingProperty("valueDate", "valueDate",
                        reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                bankName = bankName,
                beneficiaryIban = beneficiaryIban,
                beneficiaryAccount = beneficiaryAccount,
                beneficiaryAddress = beneficiaryAddress,
                beneficiaryCountry = beneficiaryCountry,
                dateIn = dateIn,
                feesInPaymentCurrency = feesInPaymentCurrency,
                lastStatusUpdate = lastStatusUpdate,
                referenceNumber = referenceNumber,
                reasonForPayment = reasonForPayment,
                rejectionReason = rejectionReason
              )
      }

  /**
   * A null value cannot be written here; wrapping the adapter with nullSafe() handles null before
   * this method is called.
   */
  override fun toJson(writer: JsonWriter, value: PaymentListViewDto?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Names are written in the same order as the options table, and each required property goes
      // through its non-null adapter.
      writer.beginObject()
      writer.name("amountInPaymentCurrency")
      bigDecimalAdapter.toJson(writer, value.amountInPaymentCurrency)
      writer.name("beneficiaryName")
      stringAdapter.toJson(writer, value.beneficiaryName)
      writer.name("paymentCurrency")
      paymentCurrencyDetailsDtoAdapter.toJson(writer, value.paymentCurrency)
      writer.name("paymentId")
      longAdapter.toJson(writer, value.paymentId)
      writer.name("paymentType")
      paymentTypeDtoAdapter.toJson(writer, value.paymentType)
      writer.name("paymentSource")
      // The nullable adapter accepts a null paymentSource; whether the pair appears in the output
      // then depends on the writer's null handling.
      nullablePaymentSourceDtoAdapter.toJson(writer, value.paymentSource)
      writer.name("valueDate")
      stringAdapter.toJson(writer, value.valueDate)
      writer.name("status")
      paymentListStatusDtoAdapter.toJson(writer, value.status)
      writer.name("bankName")
      nullableStringAdapter.toJson(writer, value.bankName)
      writer.name("beneficiaryIban")
      nullableStringAdapter.toJson(writer, value.beneficiaryIban)
      writer.name("beneficiaryAccount")
      nullableStringAdapter.toJson(writer, value.beneficiaryAccount)
      writer.name("beneficiaryAddress")
      nullableStringAdapter.toJson(writer, value.beneficiaryAddress)
      writer.name("beneficiaryCountry")
      nullableStringAdapter.toJson(writer, value.beneficiaryCountry)
      writer.name("dateIn")
      nullableStringAdapter.toJson(writer, value.dateIn)
      writer.name("feesInPaymentCurrency")
      // Fees use the nullable BigDecimal adapter because feesInPaymentCurrency may be null, unlike
      // amountInPaymentCurrency.
      nullableBigDecimalAdapter.toJson(writer, value.feesInPaymentCurrency)
      writer.name("lastStatusUpdate")
      nullableStringAdapter.toJson(writer, value.lastStatusUpdate)
      writer.name("referenceNumber")
      nullableStringAdapter.toJson(writer, value.referenceNumber)
      writer.name("reasonForPayment")
      nullableStringAdapter.toJson(writer, value.reasonForPayment)
      writer.name("rejectionReason")
      nullableStringAdapter.toJson(writer, value.rejectionReason)
      // No object is left open once every property has been written.
      writer.endObject()
    }
}
