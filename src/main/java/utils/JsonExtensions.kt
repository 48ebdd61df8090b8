/*
 * Decodes a JSON string into type T, returning null instead of throwing when decoding fails with
 * an IllegalArgumentException.
 */
package utils

import kotlinx.serialization.json.Json

// JSON Serialization
inline fun <reified T> fromJson(input: String): T? =
    try {
        Json.decodeFromString(input)
    } catch (e: IllegalArgumentException) {
        null
    }
