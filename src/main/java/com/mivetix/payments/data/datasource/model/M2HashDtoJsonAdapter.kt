/*
 * Reads and writes M2HashDto as a JSON object with the single key m2HashNonce. fromJson clears a
 * bit in a mask when the key is seen. If the key was seen, the primary constructor runs. Otherwise
 * a reflective constructor that takes the mask lets the class fill in its default value.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class M2HashDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<M2HashDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("m2HashNonce")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "newM2Nonce")

  @Volatile
  private var constructorRef: Constructor<M2HashDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(M2HashDto)"

  override fun fromJson(reader: JsonReader): M2HashDto {
    var newM2Nonce: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          newM2Nonce = nullableStringAdapter.fromJson(reader)
          // Clears bit 0 to mark the value as supplied; a set bit tells the default-aware
          // constructor to use the field's default instead.
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped along with their values, so extra fields don't fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      M2HashDto(
          newM2Nonce = newM2Nonce
      )
    } else {
      // Cached after the first lookup; the volatile field shares it across threads, and a race
      // only repeats the lookup.
      val localConstructor: Constructor<M2HashDto> = constructorRef ?:
          M2HashDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
          }
      localConstructor.newInstance(
          newM2Nonce,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: M2HashDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("m2HashNonce")
    nullableStringAdapter.toJson(writer, value_.newM2Nonce)
    writer.endObject()
  }
}
