/*
 * Pairs a text string with a nullable value of generic type T.
 */
package com.mivetix.android.framework.account.model

class Object<T>(val text: String, val value: T?)
