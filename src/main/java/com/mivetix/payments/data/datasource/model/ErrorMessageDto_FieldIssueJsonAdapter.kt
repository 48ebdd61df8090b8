/*
 * Reads and writes ErrorMessageDto.FieldIssue as a JSON object with the keys field and error, both
 * handled by one nullable string adapter. fromJson tracks which keys are present in a bit mask to
 * choose between the direct constructor and the defaults constructor. toJson writes both keys.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ErrorMessageDto_FieldIssueJsonAdapter(moshi: Moshi) :
    JsonAdapter<ErrorMessageDto.FieldIssue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("field", "error")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "field")

  public override fun toString(): String = "GeneratedJsonAdapter(ErrorMessageDto.FieldIssue)"

  @Volatile
  private var constructorRef: Constructor<ErrorMessageDto.FieldIssue>? = null

  public override fun fromJson(reader: JsonReader): ErrorMessageDto.FieldIssue {
    reader.beginObject()
    var field: String? = null
    var error: String? = null
    // Reading field clears bit 0x1 and reading error clears bit 0x2. All other bits stay set.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          field = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both keys were read, the mask is 0xfffffffc. If only error was read, the mask is
    // 0xfffffffe, so the defaults constructor leaves field at its null default.
    if (mask0 == 0xfffffffc.toInt()) {
      return ErrorMessageDto.FieldIssue(
        field = field,
        error = error
      )
    } else {
      val constructor = this.constructorRef ?:
          ErrorMessageDto.FieldIssue::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return constructor.newInstance(
          field,
          error,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ErrorMessageDto.FieldIssue?) {
    // A null value throws here. Wrapping the adapter with nullSafe handles null before this method
    // is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    nullableStringAdapter.toJson(writer, value_.field)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
