/*
 * Implementers count as valid unless they override isValid.
 */
package com.mivetix.android.framework.account.model

interface ITradingPackage {
    fun isValid(): Boolean = true
}
