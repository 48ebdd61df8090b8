/*
 * Converts a page content item to and from FormDto.SchemaDto.PageDto.ContentDto with Moshi, adding
 * a validations property to the page pattern. Its content property is a list of the same type, so
 * items can nest to any depth, and the list adapter decodes the children through the ContentDto
 * adapter that Moshi resolves. A bitmask of the optional properties present chooses between the
 * primary constructor and a cached defaults constructor.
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
class FormDto_SchemaDto_PageDto_ContentDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FormDto.SchemaDto.PageDto.ContentDto>() {
  /**
   * Indexes 0 to 4 map to the when branches in fromJson, so reordering these names without the
   * branches would route values to the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "properties",
      "validations", "content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "type")

  private val nullablePropertyDtoAdapter: JsonAdapter<FormDto.PropertyDto?> =
    moshi.adapter(FormDto.PropertyDto::class.java, emptySet(), "properties")

  private val nullableValidationDtoAdapter: JsonAdapter<FormDto.ValidationDto?> =
    moshi.adapter(FormDto.ValidationDto::class.java, emptySet(), "validations")

  private val nullableListOfContentDtoAdapter: JsonAdapter<List<FormDto.SchemaDto.PageDto.ContentDto>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
          FormDto.SchemaDto.PageDto.ContentDto::class.java), emptySet(), "content")

  /**
   * Looked up by reflection on the first decode that omits an optional property, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<FormDto.SchemaDto.PageDto.ContentDto>? = null

  /**
   * 58 is the exact length: 21 prefix characters, 36 for the type name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("FormDto.SchemaDto.PageDto.ContentDto").append(')')
    }

  override fun fromJson(reader: JsonReader): FormDto.SchemaDto.PageDto.ContentDto {
    var id: String? = null
    var type: String? = null
    var properties: FormDto.PropertyDto? = null
    var validations: FormDto.ValidationDto? = null
    var content: List<FormDto.SchemaDto.PageDto.ContentDto>? = null
    // Bits 1 to 4 follow the four optional properties and are cleared when the name appears, even
    // with a null value; id leaves bit 0 set.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for id fails right away here, while a missing id fails only after the
          // object ends.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 1).inv()
        }
        2 -> {
          properties = nullablePropertyDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 2).inv()
        }
        3 -> {
          validations = nullableValidationDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 3).inv()
        }
        4 -> {
          content = nullableListOfContentDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 means all four optional properties were present. With only id, type and content,
    // the mask is 0xffffffed, and the reflective path applies defaults for properties and
    // validations.
    if (mask1 == 0xffffffe1.toInt()) {
      return FormDto.SchemaDto.PageDto.ContentDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          type = type,
          properties = properties,
          validations = validations,
          content = content
      )
    } else {
      // The parameter list matches the synthetic constructor: the five properties, the Int mask,
      // then the marker type, which is passed as null below.
      val localConstructor: Constructor<FormDto.SchemaDto.PageDto.ContentDto> =
          this.constructorRef ?: FormDto.SchemaDto.PageDto.ContentDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, FormDto.PropertyDto::class.java,
          FormDto.ValidationDto::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          type,
          properties,
          validations,
          content,
          mask1,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FormDto.SchemaDto.PageDto.ContentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("properties")
    nullablePropertyDtoAdapter.toJson(writer, value_.properties)
    writer.name("validations")
    nullableValidationDtoAdapter.toJson(writer, value_.validations)
    writer.name("content")
    nullableListOfContentDtoAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
