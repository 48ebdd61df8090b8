/*
 * Reads and writes the beneficiary search response object. The list is handled by an adapter Moshi
 * builds for List<BeneficiaryListDto>, which parses each element with the element type's adapter,
 * so one bad entry fails the whole response. This key is required: an explicit null fails during
 * the scan, and an absent key fails after endObject. Each case throws a JsonDataException that
 * names the path.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for BeneficiariesSearchResultDto, written like the generated ones because no code generator
 * runs in this build. Unknown keys are skipped; a missing or null required field fails parsing.
 */
class BeneficiariesSearchResultDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<BeneficiariesSearchResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("beneficiaries")

  private val listBeneficiaryListDtoAdapter: JsonAdapter<List<BeneficiaryListDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BeneficiaryListDto::class.java), emptySet(), "beneficiaries")

  override fun toString(): String = "GeneratedJsonAdapter(BeneficiariesSearchResultDto)"

  override fun fromJson(reader: JsonReader): BeneficiariesSearchResultDto {
    // Kept nullable so that a missing key can be detected once the loop ends.
    var beneficiaries: List<BeneficiaryListDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> beneficiaries = listBeneficiaryListDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("beneficiaries", "beneficiaries", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BeneficiariesSearchResultDto(
        beneficiaries = beneficiaries ?: throw Util.missingProperty("beneficiaries", "beneficiaries", reader),
    )
  }

  /**
   * A null value throws unless the adapter is wrapped with nullSafe, and an empty list is written
   * as [].
   */
  override fun toJson(writer: JsonWriter, value_: BeneficiariesSearchResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("beneficiaries")
    listBeneficiaryListDtoAdapter.toJson(writer, value_.beneficiaries)
    writer.endObject()
  }
}
