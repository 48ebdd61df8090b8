/*
 * Maps OtpPayloadDto to and from a JSON object with one required key, "deliveryWay". Moshi's
 * adapter for the DeliveryWay enum decodes its value, and unknown keys are skipped.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OtpPayloadDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OtpPayloadDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deliveryWay")

  private val deliveryWayAdapter: JsonAdapter<OtpPayloadDto.DeliveryWay> =
      moshi.adapter(OtpPayloadDto.DeliveryWay::class.java, emptySet(), "deliveryWay")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("OtpPayloadDto").append(')') }

  override fun fromJson(reader: JsonReader): OtpPayloadDto {
    var deliveryWay: OtpPayloadDto.DeliveryWay? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null value fails immediately. A missing key fails after endObject with
          // missingProperty, so an empty object {} is rejected too.
          deliveryWay = deliveryWayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryWay",
              "deliveryWay", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OtpPayloadDto(
      deliveryWay = deliveryWay ?: throw Util.missingProperty("deliveryWay", "deliveryWay", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OtpPayloadDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deliveryWay")
    deliveryWayAdapter.toJson(writer, value_.deliveryWay)
    writer.endObject()
  }
}
