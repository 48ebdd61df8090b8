/*
 * Reads and writes the answer to a Swiss payment validation, which holds the nested price details
 * and an operationId. fromJson hands the nested object to the PaymentPriceDetailsDto delegate from
 * Moshi, so any error raised while reading it ends this parse too. toJson writes the nested object
 * first, then the id.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for ValidateSwissPaymentResponseDto, written like the generated ones because no code generator
 * runs in this build. Unknown keys are skipped; a missing or null required field fails parsing.
 */
class ValidateSwissPaymentResponseDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<ValidateSwissPaymentResponseDto>() {
  /**
   * This order matches branches 0 and 1 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paymentPriceDetails", "operationId")

  /**
   * The delegate reads the whole nested value, so the loop resumes at the next key of the outer
   * object.
   */
  private val paymentPriceDetailsDtoAdapter: JsonAdapter<PaymentPriceDetailsDto> =
      moshi.adapter(PaymentPriceDetailsDto::class.java, emptySet(), "paymentPriceDetails")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "operationId")

  override fun toString(): String = "GeneratedJsonAdapter(ValidateSwissPaymentResponseDto)"

  override fun fromJson(reader: JsonReader): ValidateSwissPaymentResponseDto {
    var paymentPriceDetails: PaymentPriceDetailsDto? = null
    var operationId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> paymentPriceDetails = paymentPriceDetailsDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("paymentPriceDetails", "paymentPriceDetails", reader)
        // A null id fails here at once; an absent id fails only after endObject.
        1 -> operationId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("operationId", "operationId", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"operationId":"abc"} fails with paymentPriceDetails missing, because that
    // field is checked first.
    return ValidateSwissPaymentResponseDto(
        paymentPriceDetails = paymentPriceDetails ?: throw Util.missingProperty("paymentPriceDetails", "paymentPriceDetails", reader),
        operationId = operationId ?: throw Util.missingProperty("operationId", "operationId", reader),
    )
  }

  /**
   * Throws on a null value instead of writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ValidateSwissPaymentResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentPriceDetails")
    paymentPriceDetailsDtoAdapter.toJson(writer, value_.paymentPriceDetails)
    writer.name("operationId")
    stringAdapter.toJson(writer, value_.operationId)
    writer.endObject()
  }
}
