/*
 * Reads and writes a FormDto.SchemaDto as a JSON object with the required strings id and type and
 * an optional content list of PageDto. A single non-null string adapter serves both id and type.
 * The list is handled by a separate nullable adapter. fromJson reads keys in any order and skips
 * unknown ones. When content is absent, it builds the object through a cached reflective
 * constructor, so the declared default of content applies; otherwise it calls the constructor
 * directly. toJson always writes id, type and content in that order.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.mivetix.onboarding.data.dto.FormDto.SchemaDto
import com.mivetix.onboarding.data.dto.FormDto.SchemaDto.PageDto
import java.lang.reflect.Constructor

class FormDto_SchemaDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SchemaDto>() {
  /**
   * selectName maps id to 0, type to 1, content to 2 and unknown keys to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "content")

  /**
   * Also used for type, because both are non-null strings and no per-field state is kept.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableListOfPageDtoAdapter: JsonAdapter<List<PageDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PageDto::class.java), emptySet(),
      "content")

  @Volatile
  private var constructorRef: Constructor<SchemaDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FormDto.SchemaDto").append(')') }

  override fun fromJson(reader: JsonReader): SchemaDto {
    var id: String? = null
    var type: String? = null
    var content: List<PageDto>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Explicit null is rejected immediately; a missing key is detected only after the object
          // ends.
          id = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          type = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("type", "type", reader)
        }
        2 -> {
          content = nullableListOfPageDtoAdapter.fromJson(reader)
          // Bit value 4 matches content, the third constructor parameter. It is cleared even for
          // JSON null, so null is passed explicitly rather than the default.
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
    // 0xfffffffb is -1 with only bit 4 cleared, meaning content was present. Without content,
    // mask0 stays -1 and the reflective path applies the default.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SchemaDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          content = content
      ) 
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SchemaDto> = this.constructorRef ?:
          SchemaDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // id and type are still checked here, so a missing required key fails on this path too. The
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          content,
          mask0,
          null
      )
    }
  }

  /**
   * Both string fields go through the same adapter; a null content list is written as null,
   * subject to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SchemaDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("content")
    nullableListOfPageDtoAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
