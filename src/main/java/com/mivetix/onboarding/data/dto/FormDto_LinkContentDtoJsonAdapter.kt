/*
 * Reads and writes a LinkContentDto as a JSON object with four nullable string keys, titleKey,
 * messageKey, url and urlKey, all handled by one shared nullable String adapter. Every key has a
 * default, so fromJson clears one mask bit for each key it sees. It uses the direct constructor
 * only when all four appeared, and otherwise a cached reflective constructor that fills the rest
 * from their defaults.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST")
public class FormDto_LinkContentDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FormDto.LinkContentDto>() {
  /**
   * The index that selectName returns follows this order and picks the branch, and that branch
   * clears the mask bit with the same index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("titleKey", "messageKey", "url",
      "urlKey")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "titleKey")

  /**
   * Kept after the first lookup so that later partial objects skip getDeclaredConstructor;
   * concurrent first calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FormDto.LinkContentDto>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FormDto.LinkContentDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): FormDto.LinkContentDto {
    var titleKey: String? = null
    var messageKey: String? = null
    var url: String? = null
    var urlKey: String? = null
    // Bits 0 to 3 track titleKey, messageKey, url and urlKey. A key given as JSON null still
    // clears its bit, so null is passed instead of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // titleKey
          titleKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          // messageKey
          messageKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // url
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          // urlKey
          urlKey = nullableStringAdapter.fromJson(reader)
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
    // Example: an object with only url and urlKey clears bits 2 and 3 of -1, giving 0xfffffff3.
    // That differs from 0xfffffff0, so the reflective branch runs and the set bits 0 and 1 make
    // titleKey and messageKey take their defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FormDto.LinkContentDto(
          titleKey = titleKey,
          messageKey = messageKey,
          url = url,
      urlKey = urlKey
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FormDto.LinkContentDto> = this.constructorRef ?:
          FormDto.LinkContentDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
          titleKey,
          messageKey,
          url,
          urlKey,
          mask0,
          null
      )
    }
  }

  /**
   * All four keys are named in a fixed order even when their values are null. The writer's
   * serializeNulls setting decides whether those null pairs appear in the output.
   */
  public override fun toJson(writer: JsonWriter, value_: FormDto.LinkContentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("titleKey")
    nullableStringAdapter.toJson(writer, value_.titleKey)

    writer.name("messageKey")
    nullableStringAdapter.toJson(writer, value_.messageKey)

    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)

    writer.name("urlKey")
    nullableStringAdapter.toJson(writer, value_.urlKey)

    writer.endObject()
  }
}
