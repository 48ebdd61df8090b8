/*
 * Converts validation rules to and from FormDto.ValidationDto with Moshi. Every property is
 * nullable and optional, so fromJson never checks any of them for null or absence. It records
 * which names appeared in a bitmask and uses it to pick the primary constructor or a cached
 * defaults constructor. toJson writes all four properties in a fixed order.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

//noinspection SuspiciousEqualsCombination
class FormDto_ValidationDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FormDto.ValidationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isRequired", "maxLength",
      "maxLines", "formats")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRequired")

  /**
   * Shared by maxLength and maxLines, which both decode as boxed Int, so a JSON null stays null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "maxLength")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
    moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
    "formats")

  /**
   * Cached after the first reflective lookup, so later partial objects skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<FormDto.ValidationDto>? = null

  /**
   * 43 is the exact length: 21 prefix characters, 21 for the type name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FormDto.ValidationDto").append(')')
    }

  override fun fromJson(reader: JsonReader): FormDto.ValidationDto {
    var isRequired: Boolean? = null
    var maxLength: Int? = null
    var maxLines: Int? = null
    var formats: List<String>? = null
    // Unlike the page adapters, the bits start at 0, because isRequired is the first parameter and
    // is also optional.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isRequired = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          maxLength = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          maxLines = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          formats = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 were cleared, so all four names appeared. Example: an object
    // with only isRequired leaves mask0 at 0xfffffffe, and the other three take their defaults via
    // reflection.
    if (mask0 == 0xfffffff0.toInt()) {
      return FormDto.ValidationDto(
          isRequired = isRequired,
          maxLength = maxLength,
          maxLines = maxLines,
          formats = formats
      )
    } else {
      val localConstructor: Constructor<FormDto.ValidationDto> =
          this.constructorRef ?: FormDto.ValidationDto::class.java.getDeclaredConstructor(
          Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The Int mask and a null marker follow the four values, matching the parameter types looked
      // up above.
      return localConstructor.newInstance(
          isRequired,
          maxLength,
          maxLines,
          formats,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FormDto.ValidationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isRequired")
    nullableBooleanAdapter.toJson(writer, value_.isRequired)
    writer.name("maxLength")
    nullableIntAdapter.toJson(writer, value_.maxLength)
    writer.name("maxLines")
    nullableIntAdapter.toJson(writer, value_.maxLines)
    writer.name("formats")
    nullableListOfStringAdapter.toJson(writer, value_.formats)
    writer.endObject()
  }
}
