/*
 * Reads and writes IntegrityChallengeDto as a JSON object with one required string key,
 * "challenge". Other keys are skipped along with their values, and writing emits only that key.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class IntegrityChallengeDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IntegrityChallengeDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("challenge")

  /**
   * A plain String adapter can still return null from fromJson, which is why the read path checks
   * its result.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "challenge")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("IntegrityChallengeDto")
      append(')') }

  override fun fromJson(reader: JsonReader): IntegrityChallengeDto {
    var challenge: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails here at once with unexpectedNull, while a missing key fails only
          // after the object ends, through missingProperty. If the key repeats, the last value
          // wins.
          challenge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("challenge",
              "challenge", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IntegrityChallengeDto(
      challenge = challenge ?: throw Util.missingProperty("challenge", "challenge", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: IntegrityChallengeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("challenge")
    stringAdapter.toJson(writer, value_.challenge)
    writer.endObject()
  }
}
