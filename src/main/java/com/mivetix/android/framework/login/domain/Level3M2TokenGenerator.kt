package com.mivetix.android.framework.login.domain

import com.mivetix.android.framework.login.extension.sha1
import com.mivetix.android.framework.model.M2Challenge

/**
 * M2 is the SHA-1 of the level 3 code followed by the challenge nonce; its hash is the SHA-1 of
 * M2 followed by the same nonce.
 */
class Level3M2TokenGenerator : M2TokenGenerator {
    override fun generateM2(m2Challenge: M2Challenge, level3: String): String =
        sha1(level3 + m2Challenge.m2Nonce.orEmpty())

    override fun generateM2Hash(m2Challenge: M2Challenge, m2: String): String =
        sha1(m2 + m2Challenge.m2Nonce.orEmpty())
}
