package com.mivetix.android.framework.extension

import android.util.Log
import kotlin.reflect.KClass

/**
 * The constant of [T] named by this string, or null (logged) when there is none.
 */
inline fun <reified T : Enum<T>> String.toEnum(): T? =
    enumValues<T>().firstOrNull { it.name == this }.also {
        if (it == null) {
            Log.d("AnyExtensions", "No enum constant ${T::class.simpleName}.$this")
        }
    }

/**
 * The constant of this enum class named [name], or null when there is none.
 */
fun <T : Enum<T>> KClass<T>.valueOf(name: String): T? =
    java.enumConstants?.firstOrNull { it.name == name }
