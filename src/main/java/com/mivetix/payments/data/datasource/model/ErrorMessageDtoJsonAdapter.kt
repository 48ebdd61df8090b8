/*
 * Converts ErrorMessageDto to and from a JSON object with the keys code, details and message,
 * using Moshi readers and writers. fromJson records in a bit mask which of the three keys appeared
 * and uses that mask to choose a constructor. toJson always writes all three names. The nested
 * details list goes through the adapter Moshi supplies for List of FieldIssue.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ErrorMessageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorMessageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "details", "message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val nullableListOfFieldIssueAdapter:
      JsonAdapter<List<ErrorMessageDto.FieldIssue>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ErrorMessageDto.FieldIssue::class.java), emptySet(), "details")

  public override fun toString(): String = "GeneratedJsonAdapter(ErrorMessageDto)"

  @Volatile
  private var constructorRef: Constructor<ErrorMessageDto>? = null

  public override fun fromJson(reader: JsonReader): ErrorMessageDto {
    reader.beginObject()
    var code: String? = null
    var details: List<ErrorMessageDto.FieldIssue>? = null
    var message: String? = null
    // All bits start set. Reading a key clears its bit (code 0x1, details 0x2, message 0x4), even
    // when the JSON value itself is null.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          details = nullableListOfFieldIssueAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Keys outside the three options are dropped along with their values instead of failing
          // the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If all three keys were read, the mask is 0xfffffff8 and the plain constructor runs.
    // Otherwise the defaults constructor is used: for example, reading only code gives 0xfffffffe,
    // so details and message take their null defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      return ErrorMessageDto(
        code = code,
        details = details,
        message = message
      )
    } else {
      // The reflective constructor is looked up once and cached in the volatile field. Concurrent
      // first calls may each do the lookup, which only repeats that work.
      val constructor = this.constructorRef ?:
          ErrorMessageDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return constructor.newInstance(
          code,
          details,
          message,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ErrorMessageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("details")
    nullableListOfFieldIssueAdapter.toJson(writer, value_.details)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
