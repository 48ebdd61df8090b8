/*
 * Reads and writes the eBill status reply, which is a billStatus enum plus a biller count.
 * fromJson collects the two keys in any order and then builds the DTO; toJson always writes both
 * keys.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for PaymentsEBillStatusResultDto, written like the generated ones because no code generator
 * runs in this build. Unknown keys are skipped; a missing or null required field fails parsing.
 */
class PaymentsEBillStatusResultDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<PaymentsEBillStatusResultDto>() {
  /**
   * Positions 0 and 1 here are the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("billStatus", "eligibleBillerCount")

  private val paymentTypeEBillStatusDtoAdapter: JsonAdapter<PaymentTypeEBillStatusDto> =
      moshi.adapter(PaymentTypeEBillStatusDto::class.java, emptySet(), "billStatus")

  /**
   * Looked up with the primitive int type, so the delegate reads a JSON number as an Int.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "eligibleBillerCount")

  override fun toString(): String = "GeneratedJsonAdapter(PaymentsEBillStatusResultDto)"

  override fun fromJson(reader: JsonReader): PaymentsEBillStatusResultDto {
    var billStatus: PaymentTypeEBillStatusDto? = null
    var eligibleBillerCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> billStatus = paymentTypeEBillStatusDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("billStatus", "billStatus", reader)
        // An explicit null throws here, even though a missing key is allowed.
        1 -> eligibleBillerCount = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("eligibleBillerCount", "eligibleBillerCount", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent count falls back to 0, the same default as the data class. For example,
    // {"billStatus":"PENDING"} gives PENDING with 0 billers, while {"eligibleBillerCount":2} fails
    // because billStatus is missing.
    return PaymentsEBillStatusResultDto(
        billStatus = billStatus ?: throw Util.missingProperty("billStatus", "billStatus", reader),
        eligibleBillerCount = eligibleBillerCount ?: 0,
    )
  }

  /**
   * Both keys are always written, including the count when it is 0.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentsEBillStatusResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("billStatus")
    paymentTypeEBillStatusDtoAdapter.toJson(writer, value_.billStatus)
    writer.name("eligibleBillerCount")
    intAdapter.toJson(writer, value_.eligibleBillerCount)
    writer.endObject()
  }
}
