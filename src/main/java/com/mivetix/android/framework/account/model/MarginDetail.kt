/*
 * Serializable margin entry with a source name and a value stored as both a String and a Double.
 */
package com.mivetix.android.framework.account.model

import java.io.Serializable

data class MarginDetail(var marginSourceName: String = "",

		var value: String = "",

		var valueNumber: Double = 0.0) : Serializable
