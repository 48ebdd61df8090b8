package com.mivetix.android.framework.login.domain

import com.mivetix.android.framework.model.M2Challenge

/**
 * Builds the M2 token and its hash from the challenge the server sent and the code the user typed.
 */
interface M2TokenGenerator {
    fun generateM2(m2Challenge: M2Challenge, level3: String): String
    fun generateM2Hash(m2Challenge: M2Challenge, m2: String): String
}
