/*
 * Reads and writes SamsungProvisioningProfileRequestDto as JSON with Moshi, where deviceType is
 * the only property with a Kotlin default. fromJson records in a bit mask whether deviceType
 * appeared. It then either calls the primary constructor directly or reflectively calls Kotlin's
 * synthetic defaults constructor so that the default is applied. The reflected constructor is
 * looked up once and cached in a field shared across calls. toJson always writes all four keys,
 * including deviceType.
 */
package com.mivetix.cards.data.datasource.remote.model.provisioning_profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SamsungProvisioningProfileRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SamsungProvisioningProfileRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "deviceType",
        "provisioningAppVersion", "walletUserId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "deviceId")

    override fun toString(): String =
        "GeneratedJsonAdapter(SamsungProvisioningProfileRequestDto)"

    @Volatile
    private var constructorRef: Constructor<SamsungProvisioningProfileRequestDto>? = null

    override fun fromJson(reader: JsonReader): SamsungProvisioningProfileRequestDto {
        var deviceId: String? = null
        var deviceType: String? = null
        var provisioningAppVersion: String? = null
        var walletUserId: String? = null
        // All bits start set, meaning every defaultable parameter takes its default. Bit 1 (0x2)
        // stands for deviceType, the second constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("deviceId", "deviceId", reader)
                // An explicit null for deviceType throws instead of falling back to
                // "MOBILE_PHONE". Only an absent key uses the default.
                1 -> {
                    deviceType = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deviceType", "deviceType", reader)
                    // Clearing bit 1 marks deviceType as supplied, which turns mask0 from -1 into
                    // -3 (0xfffffffd).
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> provisioningAppVersion = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("provisioningAppVersion", "provisioningAppVersion",
                        reader)
                3 -> walletUserId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("walletUserId", "walletUserId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: input with deviceId, provisioningAppVersion and walletUserId but no deviceType
        // leaves mask0 at -1, so the else branch runs and the object gets deviceType
        // "MOBILE_PHONE". Adding "deviceType":"TABLET" makes mask0 -3 and takes this direct
        // branch.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SamsungProvisioningProfileRequestDto(
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                deviceType = deviceType as String,
                provisioningAppVersion = provisioningAppVersion ?:
                    throw Util.missingProperty("provisioningAppVersion",
                        "provisioningAppVersion", reader),
                walletUserId = walletUserId ?:
                    throw Util.missingProperty("walletUserId", "walletUserId", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
            val localConstructor: Constructor<SamsungProvisioningProfileRequestDto> =
                this.constructorRef ?:
                        SamsungProvisioningProfileRequestDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it }
            // The last two arguments are the mask, whose set bits tell the constructor which
            // parameters to replace with defaults, and null for the DefaultConstructorMarker slot.
            // deviceType may be null here because its bit is still set.
            return localConstructor.newInstance(
        deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                deviceType,
                provisioningAppVersion ?:
                    throw Util.missingProperty("provisioningAppVersion", "provisioningAppVersion",
                        reader),
                walletUserId ?: throw Util.missingProperty("walletUserId", "walletUserId", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SamsungProvisioningProfileRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("deviceType")
        stringAdapter.toJson(writer, value_.deviceType)
        writer.name("provisioningAppVersion")
        stringAdapter.toJson(writer, value_.provisioningAppVersion)
        writer.name("walletUserId")
        stringAdapter.toJson(writer, value_.walletUserId)
        writer.endObject()
    }
}
