/*
 * Reads a classpath resource fully as text, or returns null when it cannot be found.
 */
package com.mivetix.android.framework.common

class ClassLoaderHelper {

    fun getResourceAsString(path: String): String? {
        return javaClass.classLoader?.getResourceAsStream(path)?.bufferedReader()?.use { it.readText() }
    }

}
