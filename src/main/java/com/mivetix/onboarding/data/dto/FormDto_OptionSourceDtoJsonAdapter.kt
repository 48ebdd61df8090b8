/*
 * Converts FormDto.OptionSourceDto to and from a JSON object with the keys "id" and "options". The
 * string and the list of FormDto.PropertyDto go through adapters taken from the Moshi instance at
 * construction. fromJson collects fields into locals and uses a bitmask to note whether "options"
 * appeared. It then builds the object through the ordinary constructor, or through Kotlin's
 * default-arguments constructor, which is found by reflection and cached in constructorRef.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FormDto_OptionSourceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FormDto.OptionSourceDto>() {
  /**
   * The position of each name is the index selectName returns, so 0 means "id" and 1 means
   * "options"; reordering these names requires reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "options")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableListOfPropertyDtoAdapter:
      JsonAdapter<List<FormDto.PropertyDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      FormDto.PropertyDto::class.java), emptySet(), "options")

  @Volatile
  private var constructorRef: Constructor<FormDto.OptionSourceDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("FormDto.OptionSourceDto").append(')')
    }

  override fun fromJson(reader: JsonReader): FormDto.OptionSourceDto {
    var id: String? = null
    var options: List<FormDto.PropertyDto>? = null
    // Every bit starts set, and a set bit tells the default-arguments constructor to use that
    // parameter's default. Only bit 1, for "options", is tracked, because "id" has no default and
    // must be present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for "id" fails here, while an absent "id" fails later, when the object is
          // built.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          options = nullableListOfPropertyDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: once "options" is read, -1 and 0xfffffffd gives 0xfffffffd, so the plain
    // constructor runs. Without that key the mask stays -1 and the reflective path fills in the
    // default for options.
    return if (mask0 == 0xfffffffd.toInt()) {
      FormDto.OptionSourceDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        options = options
      )
    } else {
      // The reflective lookup happens at most once per adapter in normal use; if two threads race
      // here, both simply store an equivalent constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FormDto.OptionSourceDto> = this.constructorRef ?:
          FormDto.OptionSourceDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        options,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FormDto.OptionSourceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes "id" then "options" on every call; a null options list is handed to the writer as a
    // null value.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("options")
    nullableListOfPropertyDtoAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
