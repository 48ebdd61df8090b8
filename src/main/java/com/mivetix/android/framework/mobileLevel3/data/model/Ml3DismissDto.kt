package com.mivetix.android.framework.mobileLevel3.data.model

/**
 * Body of a challenge rejection: the device id and the nonce hash proving the M2.
 */
data class Ml3DismissDto(val mid: String, val nonceHash: String)
