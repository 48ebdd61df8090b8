/*
 * Reads and writes FormSubmitResponseDto.ErrorDto, whose id is required and whose errorKey and
 * blocks have Kotlin default values. While reading, a bit mask records which optional keys
 * appeared. If both appeared, the primary constructor is called directly. Otherwise, the Kotlin
 * default-argument constructor, which takes the mask and a marker, is found by reflection once,
 * cached, and used so Kotlin fills in the defaults for the missing keys. Nested blocks go through
 * the RepeatableBlockErrorDto list adapter, which can lead back to this adapter.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FormSubmitResponseDto_ErrorDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<FormSubmitResponseDto.ErrorDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "errorKey", "blocks")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "errorKey")

  private val nullableListOfRepeatableBlockErrorDtoAdapter:
      JsonAdapter<List<FormSubmitResponseDto.RepeatableBlockErrorDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FormSubmitResponseDto.RepeatableBlockErrorDto::class.java), emptySet(), "blocks")

  /**
   * Volatile makes a constructor looked up on one thread visible to the others. If two threads
   * race, both just look up the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FormSubmitResponseDto.ErrorDto>? = null

  public override fun toString(): String =
      buildString(52) {
        append("GeneratedJsonAdapter(").append("FormSubmitResponseDto.ErrorDto").append(')') }

  public override fun fromJson(reader: JsonReader): FormSubmitResponseDto.ErrorDto {
    var id: String? = null
    var errorKey: String? = null
    var blocks: List<FormSubmitResponseDto.RepeatableBlockErrorDto>? = null
    // mask0 starts with every bit set. Value 2 is cleared when errorKey is read and value 4 when
    // blocks is read, even if their JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            // Unlike errorKey and blocks, an explicit null for id fails immediately, because id is
            // a non-null String.
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          errorKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          blocks = nullableListOfRepeatableBlockErrorDtoAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -7 is -1 with the 2 and 4 bits cleared, meaning both optional keys were present. For
    // example, {"id":"a","errorKey":null} leaves mask0 at -3 and takes the reflective path
    // instead.
    if (mask0 == -7) {
      return FormSubmitResponseDto.ErrorDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          errorKey = errorKey,
          blocks = blocks
      )
    } else {
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      val localConstructor: Constructor<FormSubmitResponseDto.ErrorDto> =
          this.constructorRef ?:
              FormSubmitResponseDto.ErrorDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in the mask tell Kotlin which parameters with defaults to fill in, so a missing
      // blocks key becomes null. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          errorKey,
          blocks,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FormSubmitResponseDto.ErrorDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // Writing always emits the names in the order id, errorKey, blocks. Each value goes through
    // the same adapter that reads it.
    stringAdapter.toJson(writer, value_.id)
    writer.name("errorKey")
    nullableStringAdapter.toJson(writer, value_.errorKey)
    writer.name("blocks")
    nullableListOfRepeatableBlockErrorDtoAdapter.toJson(writer, value_.blocks)
    writer.endObject()
  }
}
