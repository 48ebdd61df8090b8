/*
 * Moshi adapter converting FormDto to and from a JSON object with a required schema and five
 * optional fields. fromJson reads each field into a local and records in a bit mask which optional
 * fields appeared. It then builds FormDto through the primary constructor when all of them
 * appeared, or otherwise through the reflective default-arguments constructor so Kotlin defaults
 * fill the gaps. toJson names all six fields in a fixed order; whether nulls are emitted depends
 * on the writer's settings.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FormDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FormDto>() {
  /**
   * selectName returns the position in this list, matching branches 0 to 5 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("schema", "conditions",
      "optionSources", "translationContexts", "formFields", "defaultValues")

  private val schemaDtoAdapter: JsonAdapter<FormDto.SchemaDto> =
      moshi.adapter(FormDto.SchemaDto::class.java, emptySet(), "schema")

  private val listOfConditionDtoAdapter: JsonAdapter<List<FormDto.ConditionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FormDto.ConditionDto::class.java),
          emptySet(), "conditions")

  private val listOfOptionSourceDtoAdapter: JsonAdapter<List<FormDto.OptionSourceDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FormDto.OptionSourceDto::class.java),
          emptySet(), "optionSources")

  /**
   * Declared nullable, so a JSON null for translationContexts is kept as null instead of being
   * rejected.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "translationContexts")

  /**
   * Shared by formFields and defaultValues, which are both lists of FormSubmitDto.DataDto.
   */
  private val listOfDataDtoAdapter: JsonAdapter<List<FormSubmitDto.DataDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          FormSubmitDto.DataDto::class.java), emptySet(), "formFields")

  /**
   * Looked up once, on the first object that lacks an optional field, then reused; volatile makes
   * the cached reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<FormDto>? = null

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("FormDto").append(')') }

  override fun fromJson(reader: JsonReader): FormDto {
    // Bits cleared for each optional property present in the JSON.
    var mask0 = -1
    var schema: FormDto.SchemaDto? = null
    var conditions: List<FormDto.ConditionDto>? = null
    var optionSources: List<FormDto.OptionSourceDto>? = null
    var translationContexts: String? = null
    var formFields: List<FormSubmitDto.DataDto>? = null
    var defaultValues: List<FormSubmitDto.DataDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Schema is required and has no mask bit, so bit 0 is never cleared.
        0 -> schema = schemaDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schema",
            "schema", reader)
        1 -> {
          // Presence, not value, clears the bit, so an explicit JSON null stores null instead of
          // the constructor default.
          conditions = listOfConditionDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          optionSources = listOfOptionSourceDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          translationContexts = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          formFields = listOfDataDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          defaultValues = listOfDataDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -63 is -1 with bits 1 to 5 cleared (-1 minus 2+4+8+16+32), meaning every optional field
    // appeared and no defaults are needed.
    if (mask0 == -63) {
      return FormDto(
          schema = schema ?: throw Util.missingProperty("schema", "schema", reader),
          conditions = conditions,
          optionSources = optionSources,
          translationContexts = translationContexts,
          formFields = formFields,
          defaultValues = defaultValues
      )
    } else {
      // Some properties are absent, so let the default-arguments constructor fill them in.
      val localConstructor: Constructor<FormDto> = this.constructorRef
          ?: FormDto::class.java.getDeclaredConstructor(FormDto.SchemaDto::class.java,
              List::class.java, List::class.java, String::class.java, List::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Arguments are the six values, then mask0, whose set bits mark which parameters take their
      // defaults, then a null marker. For example, if only schema and conditions appeared, mask0
      // is -3, so optionSources through defaultValues get defaults.
      return localConstructor.newInstance(
          schema ?: throw Util.missingProperty("schema", "schema", reader),
          conditions,
          optionSources,
          translationContexts,
          formFields,
          defaultValues,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FormDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("schema")
    schemaDtoAdapter.toJson(writer, value_.schema)
    writer.name("conditions")
    listOfConditionDtoAdapter.toJson(writer, value_.conditions)
    writer.name("optionSources")
    listOfOptionSourceDtoAdapter.toJson(writer, value_.optionSources)
    writer.name("translationContexts")
    stringAdapter.toJson(writer, value_.translationContexts)
    writer.name("formFields")
    listOfDataDtoAdapter.toJson(writer, value_.formFields)
    writer.name("defaultValues")
    listOfDataDtoAdapter.toJson(writer, value_.defaultValues)
    writer.endObject()
  }
}
