/*
 * Reads and writes ConfigurationDto as a JSON object with one required string key, value. Other
 * keys are skipped while reading, and only that key is written back on output.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("detekt.FunctionMaxLength", "detekt.MaxLineLength")
public class ConfigurationDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigurationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ConfigurationDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): ConfigurationDto {
    var value_: String? = null
    // The reader must be positioned at an object, and any other JSON type fails here.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null for value fails at once, because the adapter for it is non-null.
          value_ = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
              "value", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object never contained value, reading fails here, and with duplicate keys the last
    // one wins.
    return ConfigurationDto(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ConfigurationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    this.stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
