/*
 * Converts a FormDto.RepeatableBlockDto to and from a JSON object with the keys blockId and
 * blockData. The string and the list of BlockDataDto entries are handled by adapters taken from
 * the Moshi instance. fromJson reads the keys in any order and ignores unknown ones. A bitmask
 * records whether blockData appeared: if it did, fromJson calls the constructor directly, and if
 * not, it calls a cached reflective constructor so the declared default is used. toJson writes
 * both keys in a fixed order.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.mivetix.onboarding.data.dto.FormDto.RepeatableBlockDto
import java.lang.reflect.Constructor

class FormDto_RepeatableBlockDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RepeatableBlockDto>() {
  /**
   * selectName returns the index of the matching name, so 0 is blockId, 1 is blockData and -1 is
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("blockId", "blockData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "blockId")

  private val nullableListOfBlockDataDtoAdapter:
      JsonAdapter<List<FormDto.RepeatableBlockDto.BlockDataDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FormDto.RepeatableBlockDto.BlockDataDto::class.java), emptySet(), "blockData")

  @Volatile
  private var constructorRef: Constructor<RepeatableBlockDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("FormDto.RepeatableBlockDto").append(')') }

  override fun fromJson(reader: JsonReader): RepeatableBlockDto {
    var blockId: String? = null
    var blockData: List<RepeatableBlockDto.BlockDataDto>? = null
    // Every bit starts set. Bit value 2 matches blockData's position as the second constructor
    // parameter and is cleared once that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, while an absent blockId fails only after the
          // whole object is read, through missingProperty.
          blockId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("blockId", "blockId", reader)
        }
        1 -> {
          blockData = nullableListOfBlockDataDtoAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null reaches the
          // constructor instead of the default.
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with only bit value 2 cleared. An object without blockData leaves mask0 at
    // -1 and takes the reflective branch.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FormDto.RepeatableBlockDto(
          blockId = blockId ?: throw Util.missingProperty("blockId", "blockId", reader),
          blockData = blockData
      ) 
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RepeatableBlockDto> =
          this.constructorRef ?:
          RepeatableBlockDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The trailing null fills the marker parameter. A set bit in mask0 makes the constructor
      // ignore the passed blockData and use its default.
      return localConstructor.newInstance(
          blockId ?: throw Util.missingProperty("blockId", "blockId", reader),
          blockData,
          mask0,
          null
      )
    }
  }

  /**
   * Whether a null blockData appears in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: RepeatableBlockDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("blockId")
    stringAdapter.toJson(writer, value_.blockId)
    writer.name("blockData")
    nullableListOfBlockDataDtoAdapter.toJson(writer, value_.blockData)
    writer.endObject()
  }
}
