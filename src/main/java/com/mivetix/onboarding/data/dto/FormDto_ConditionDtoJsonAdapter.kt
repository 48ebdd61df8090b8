/*
 * Converts a ConditionDto to and from a JSON object with the keys junction, triggers and actions,
 * using adapters taken from the Moshi instance passed in. fromJson records in a bit mask which
 * keys appeared. It then calls the Kotlin constructor directly when all three did, or otherwise a
 * cached reflective constructor that fills the absent ones from their declared defaults. toJson
 * names all three keys in a fixed order.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST")
public class FormDto_ConditionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FormDto.ConditionDto>() {
  /**
   * selectName returns a key's position in this list, so this order must match the branch numbers
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("junction", "triggers", "actions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "junction")

  private val nullableListOfTriggerDtoAdapter:
      JsonAdapter<kotlin.collections.List<FormDto.ConditionDto.TriggerDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FormDto.ConditionDto.TriggerDto::class.java), emptySet(), "triggers")

  private val nullableListOfActionDtoAdapter:
      JsonAdapter<kotlin.collections.List<FormDto.ConditionDto.ActionDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FormDto.ConditionDto.ActionDto::class.java), emptySet(), "actions")

  /**
   * Cached after the first lookup on the reflective path. Concurrent first calls may each do the
   * lookup, but the field only ever holds that same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FormDto.ConditionDto>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FormDto.ConditionDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): FormDto.ConditionDto {
    var junction: String? = null
    var triggers: kotlin.collections.List<FormDto.ConditionDto.TriggerDto>? = null
    var actions: kotlin.collections.List<FormDto.ConditionDto.ActionDto>? = null
    // All bits start set, and each key read clears its own bit (junction 0, triggers 1, actions 2)
    // even when the value is JSON null, so an explicit null is kept instead of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // junction
          junction = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          // triggers
          triggers = nullableListOfTriggerDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // actions
          actions = nullableListOfActionDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: junction and actions without triggers leave mask0 at 0xfffffffa, not 0xfffffff8, so
    // the reflective branch runs and the still-set bit 1 selects the triggers default.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FormDto.ConditionDto(
          junction = junction,
          triggers = triggers,
      actions = actions
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FormDto.ConditionDto> = this.constructorRef ?:
          FormDto.ConditionDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
          junction,
          triggers,
          actions,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws rather than writing JSON null. Null properties are written, or dropped
   * along with their names, according to the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: FormDto.ConditionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("junction")
    nullableStringAdapter.toJson(writer, value_.junction)

    writer.name("triggers")
    nullableListOfTriggerDtoAdapter.toJson(writer, value_.triggers)

    writer.name("actions")
    nullableListOfActionDtoAdapter.toJson(writer, value_.actions)

    writer.endObject()
  }
}
