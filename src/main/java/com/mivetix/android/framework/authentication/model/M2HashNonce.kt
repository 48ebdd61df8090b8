package com.mivetix.android.framework.authentication.model

/**
 * Contains a nonce.
 *
 * @property m2HashNonce The nonce value.
 */
public data class M2HashNonce(val m2HashNonce: String)
