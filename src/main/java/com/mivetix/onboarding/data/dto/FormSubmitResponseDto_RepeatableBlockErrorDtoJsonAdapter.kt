/*
 * Converts RepeatableBlockErrorDto to and from a JSON object whose only recognised key is
 * "blockErrors", and hands the list itself to a List<ErrorDto> adapter taken from the Moshi
 * instance. While reading, a bit mask records whether the key appeared. If it did, the ordinary
 * constructor is called. Otherwise a constructor that takes the mask and a marker is found once by
 * reflection, cached in constructorRef, and used so the class fills in its own default. Writing
 * always emits the key, even when the list is null.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.mivetix.onboarding.data.dto.FormSubmitResponseDto.ErrorDto
import com.mivetix.onboarding.data.dto.FormSubmitResponseDto.RepeatableBlockErrorDto
import java.lang.reflect.Constructor

public class FormSubmitResponseDto_RepeatableBlockErrorDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RepeatableBlockErrorDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("blockErrors")

  private val nullableListOfErrorDtoAdapter: JsonAdapter<List<ErrorDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ErrorDto::class.java), emptySet(), "blockErrors")

  /**
   * Cached after the first lookup. If threads race, each may repeat the lookup and store an
   * equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<RepeatableBlockErrorDto>? = null

  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("FormSubmitResponseDto.RepeatableBlockErrorDto")
      append(')') }

  override fun fromJson(reader: JsonReader): RepeatableBlockErrorDto {
    var blockErrors: List<ErrorDto>? = null
    // Starts with every bit set. Bit 0 stands for blockErrors and is cleared once the key is read,
    // even when its value is null, so an explicit null is kept rather than replaced by the
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          blockErrors = nullableListOfErrorDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RepeatableBlockErrorDto(
        blockErrors = blockErrors
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (reused for performance)
      val localConstructor = this.constructorRef ?:
          RepeatableBlockErrorDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        /* blockErrors = */ blockErrors,
        /* mask = */ mask0,
        /* DefaultConstructorMarker = */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RepeatableBlockErrorDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("blockErrors")
    nullableListOfErrorDtoAdapter.toJson(writer, value_.blockErrors)
    writer.endObject()
  }
}
