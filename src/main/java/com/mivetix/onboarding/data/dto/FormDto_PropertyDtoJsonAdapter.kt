/*
 * Converts FormDto.PropertyDto, a record of 26 optional fields, to and from a JSON object whose
 * keys match the field names; "value" is held in the local value_. Each field type gets one
 * nullable adapter from Moshi at construction, and a single String adapter serves every string
 * field. The list adapter for options has PropertyDto elements, so property objects can nest
 * inside one another. fromJson clears one mask bit per key it meets, then uses the plain
 * constructor when all 26 keys appeared and otherwise the cached reflective default-arguments
 * constructor. toJson writes every key in table order.
 */
package com.mivetix.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FormDto_PropertyDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FormDto.PropertyDto>() {
  /**
   * The position of each name is both the index selectName returns and the bit number cleared in
   * fromJson, running from "value" at 0 to "addonMessageKey" at 25. Inserting or moving a name
   * shifts every later branch, mask and constructor argument.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("value", "values", "defaultValue", "defaultValueSource",
      "analyticsEvent", "titleKey", "removeTitleKey", "addTitleKey", "messageKey", "iconId",
      "hintKey", "placeholderKey", "options", "optionSource", "codeTitleKey", "codePlaceholderKey",
      "phoneTitleKey", "phonePlaceholderKey", "phoneValue", "phoneCode", "countryCode",
      "minBlocks", "maxBlocks", "linkContent", "repeatableBlockData", "addonMessageKey")

  /**
   * The adapter is requested with no qualifier annotations, so this one String adapter serves all
   * the string fields; the last argument only names a field for lookup errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "values")

  /**
   * The element type is PropertyDto itself, so "options" nests property objects inside property
   * objects to whatever depth the JSON has.
   */
  private val nullableListOfPropertyDtoAdapter:
      JsonAdapter<List<FormDto.PropertyDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      FormDto.PropertyDto::class.java), emptySet(), "options")

  private val nullablePhoneValueDtoAdapter: JsonAdapter<FormDto.PhoneValueDto?> =
      moshi.adapter(FormDto.PhoneValueDto::class.java, emptySet(), "phoneValue")

  /**
   * This asks for the boxed Integer type, so that minBlocks and maxBlocks can hold null when the
   * JSON is null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minBlocks")

  private val nullableLinkContentDtoAdapter: JsonAdapter<FormDto.LinkContentDto?> =
      moshi.adapter(FormDto.LinkContentDto::class.java, emptySet(), "linkContent")

  private val nullableListOfRepeatableBlockDtoAdapter:
      JsonAdapter<List<FormDto.RepeatableBlockDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      FormDto.RepeatableBlockDto::class.java), emptySet(), "repeatableBlockData")

  @Volatile
  private var constructorRef: Constructor<FormDto.PropertyDto>? = null

  /**
   * The 41 is the capacity for the label: 21 characters for the prefix, 19 for the type name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("FormDto.PropertyDto").append(')')
    }

  override fun fromJson(reader: JsonReader): FormDto.PropertyDto {
    var value_: String? = null
    var values: List<String>? = null
    var defaultValue: String? = null
    var defaultValueSource: String? = null
    var analyticsEvent: String? = null
    var titleKey: String? = null
    var removeTitleKey: String? = null
    var addTitleKey: String? = null
    var messageKey: String? = null
    var iconId: String? = null
    var hintKey: String? = null
    var placeholderKey: String? = null
    var options: List<FormDto.PropertyDto>? = null
    var optionSource: String? = null
    var codeTitleKey: String? = null
    var codePlaceholderKey: String? = null
    var phoneTitleKey: String? = null
    var phonePlaceholderKey: String? = null
    var phoneValue: FormDto.PhoneValueDto? = null
    var phoneCode: String? = null
    var countryCode: String? = null
    var minBlocks: Int? = null
    var maxBlocks: Int? = null
    var linkContent: FormDto.LinkContentDto? = null
    var repeatableBlockData: List<FormDto.RepeatableBlockDto>? = null
    var addonMessageKey: String? = null
    // All 32 bits start set, and any bit still set after the loop tells the default-arguments
    // constructor to use that parameter's default. Bits 26 to 31 are never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys that are not in the table are skipped together with their whole value, nested
          // objects included, so unknown fields never make parsing fail.
          reader.skipValue()
        }
        // Each branch reads its value and clears bit n for index n; here that is bit 0,
        // 0xfffffffe. A JSON null still clears the bit, so the field becomes null rather than its
        // default.
        0 -> {
          value_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          values = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          defaultValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          defaultValueSource = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          analyticsEvent = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          titleKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          removeTitleKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          addTitleKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          messageKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          iconId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          hintKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          placeholderKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        // Bit 12 (0xffffefff). Each element goes through the PropertyDto adapter again, so an
        // exception in any nested option propagates out of this whole call.
        12 -> {
          options = nullableListOfPropertyDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          optionSource = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          codeTitleKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          codePlaceholderKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          phoneTitleKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          phonePlaceholderKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        // Bit 18 (0xfffbffff). The nested object is decoded by whichever adapter Moshi supplied
        // for PhoneValueDto at construction.
        18 -> {
          phoneValue = nullablePhoneValueDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          phoneCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        // Bits 21 and 22 cover minBlocks and maxBlocks; nothing here relates the two values to
        // each other.
        21 -> {
          minBlocks = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          maxBlocks = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          linkContent = nullableLinkContentDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          repeatableBlockData = nullableListOfRepeatableBlockDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        // Bit 25 (0xfdffffff) is the highest bit any branch clears.
        25 -> {
          addonMessageKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 25 of -1 leaves only the top six bits set, 0xfc000000, so this branch
    // runs only when every key was present. Example: JSON with just "titleKey" (index 5) leaves
    // 0xffffffdf, so the reflective constructor runs and the other 25 fields take their defaults.
    return if (mask0 == 0xfc000000.toInt()) {
      FormDto.PropertyDto(
        value = value_,
        values = values,
        defaultValue = defaultValue,
        defaultValueSource = defaultValueSource,
        analyticsEvent = analyticsEvent,
        titleKey = titleKey,
        removeTitleKey = removeTitleKey,
        addTitleKey = addTitleKey,
        messageKey = messageKey,
        iconId = iconId,
        hintKey = hintKey,
        placeholderKey = placeholderKey,
        options = options,
        optionSource = optionSource,
        codeTitleKey = codeTitleKey,
        codePlaceholderKey = codePlaceholderKey,
        phoneTitleKey = phoneTitleKey,
        phonePlaceholderKey = phonePlaceholderKey,
        phoneValue = phoneValue,
        phoneCode = phoneCode,
        countryCode = countryCode,
        minBlocks = minBlocks,
        maxBlocks = maxBlocks,
        linkContent = linkContent,
        repeatableBlockData = repeatableBlockData,
        addonMessageKey = addonMessageKey
      )
    } else {
      // The parameter types must follow the declaration order exactly: the 26 field types, with
      // boxed Integer for the two Int? fields, then the primitive int mask and the marker type. A
      // mismatch makes getDeclaredConstructor throw NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FormDto.PropertyDto> = this.constructorRef ?:
          FormDto.PropertyDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, FormDto.PhoneValueDto::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          FormDto.LinkContentDto::class.java, List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Arguments follow the looked-up signature. Where a mask bit is set, the constructor ignores
      // the passed null and uses the default, and the final null fills the marker slot.
      localConstructor.newInstance(
        value_,
        values,
        defaultValue,
        defaultValueSource,
        analyticsEvent,
        titleKey,
        removeTitleKey,
        addTitleKey,
        messageKey,
        iconId,
        hintKey,
        placeholderKey,
        options,
        optionSource,
        codeTitleKey,
        codePlaceholderKey,
        phoneTitleKey,
        phonePlaceholderKey,
        phoneValue,
        phoneCode,
        countryCode,
        minBlocks,
        maxBlocks,
        linkContent,
        repeatableBlockData,
        addonMessageKey,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FormDto.PropertyDto?) {
    // A top-level null is refused; callers must wrap the adapter with nullSafe to write a null
    // PropertyDto.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 26 keys are written on every call in table order, with null fields passed to their
    // nullable adapters, so the output carries the same names that fromJson reads back.
    writer.beginObject()
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("values")
    nullableListOfStringAdapter.toJson(writer, value_.values)
    writer.name("defaultValue")
    nullableStringAdapter.toJson(writer, value_.defaultValue)
    writer.name("defaultValueSource")
    nullableStringAdapter.toJson(writer, value_.defaultValueSource)
    writer.name("analyticsEvent")
    nullableStringAdapter.toJson(writer, value_.analyticsEvent)
    writer.name("titleKey")
    nullableStringAdapter.toJson(writer, value_.titleKey)
    writer.name("removeTitleKey")
    nullableStringAdapter.toJson(writer, value_.removeTitleKey)
    writer.name("addTitleKey")
    nullableStringAdapter.toJson(writer, value_.addTitleKey)
    writer.name("messageKey")
    nullableStringAdapter.toJson(writer, value_.messageKey)
    writer.name("iconId")
    nullableStringAdapter.toJson(writer, value_.iconId)
    writer.name("hintKey")
    nullableStringAdapter.toJson(writer, value_.hintKey)
    writer.name("placeholderKey")
    nullableStringAdapter.toJson(writer, value_.placeholderKey)
    writer.name("options")
    nullableListOfPropertyDtoAdapter.toJson(writer, value_.options)
    writer.name("optionSource")
    nullableStringAdapter.toJson(writer, value_.optionSource)
    writer.name("codeTitleKey")
    nullableStringAdapter.toJson(writer, value_.codeTitleKey)
    writer.name("codePlaceholderKey")
    nullableStringAdapter.toJson(writer, value_.codePlaceholderKey)
    writer.name("phoneTitleKey")
    nullableStringAdapter.toJson(writer, value_.phoneTitleKey)
    writer.name("phonePlaceholderKey")
    nullableStringAdapter.toJson(writer, value_.phonePlaceholderKey)
    writer.name("phoneValue")
    nullablePhoneValueDtoAdapter.toJson(writer, value_.phoneValue)
    writer.name("phoneCode")
    nullableStringAdapter.toJson(writer, value_.phoneCode)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("minBlocks")
    nullableIntAdapter.toJson(writer, value_.minBlocks)
    writer.name("maxBlocks")
    nullableIntAdapter.toJson(writer, value_.maxBlocks)
    writer.name("linkContent")
    nullableLinkContentDtoAdapter.toJson(writer, value_.linkContent)
    writer.name("repeatableBlockData")
    nullableListOfRepeatableBlockDtoAdapter.toJson(writer, value_.repeatableBlockData)
    writer.name("addonMessageKey")
    nullableStringAdapter.toJson(writer, value_.addonMessageKey)
    writer.endObject()
  }
}
