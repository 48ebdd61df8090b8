package com.mivetix.android.framework.mobileLevel3.data.model

import com.google.gson.Gson
import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3ChallengeActionEntity
import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3ChallengeEntity
import com.mivetix.android.framework.mobileLevel3.domain.model.Ml3Entity
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okio.ByteString.Companion.decodeHex
import okio.ByteString.Companion.toByteString

/**
 * A pending mobile level 3 challenge. [challenge] is the action to approve, AES-encrypted (hex)
 * with a key derived from [nonce] and the device's M2.
 */
data class Ml3ChallengeDto(
    val nonce: String?,
    val challenge: String?,
    val smartL3SessionId: String?
) {

    /**
     * The action is null when the challenge carries none or cannot be read with [m2].
     */
    fun toEntity(m2: String, gson: Gson): Ml3Entity {
        val challengeEntity = Ml3ChallengeEntity(
            nonce = nonce.orEmpty(),
            challenge = challenge.orEmpty(),
            smartL3SessionId = smartL3SessionId.orEmpty()
        )
        return Ml3Entity(challenge = challengeEntity, action = decryptAction(challengeEntity, m2, gson))
    }

    private class ActionDto(
        val l3SessionId: String?,
        val l3ActionId: String?,
        val l3ActionText: String?
    )

    private class AuthenticationDto(
        val l3SessionId: String,
        val hash: String
    )

    companion object {
        private const val CHALLENGE_IV = "E78961D9A8644C9D783508AA80AB1C87"
        private const val AUTHENTICATION_IV = "E7628B12587AD0FCC05F928FA3818B93"

        /**
         * Proves the M2 without sending it: SHA-256 of nonce, device id and M2.
         */
        fun getNonceHash(challenge: Ml3ChallengeEntity, mid: String, m2: String): String =
            "${challenge.nonce}$mid$m2".toByteArray().sha256()

        /**
         * The approval: the action's hash with its level 3 session, encrypted with the key derived
         * from the nonce and M2.
         */
        fun getAuthentication(
            action: Ml3ChallengeActionEntity,
            challenge: Ml3ChallengeEntity,
            m2: String,
            gson: Gson
        ): String {
            val hash = "${action.actionId}${action.actionText.orEmpty()}${action.sessionId}${challenge.nonce}SmartL3"
                .toByteArray()
                .sha256()
            return gson.toJson(AuthenticationDto(action.sessionId, hash))
                .toByteArray()
                .aes256encrypt(key(challenge.nonce, m2), AUTHENTICATION_IV)
        }

        private fun key(nonce: String, m2: String): String = "$nonce$m2".hexToByte().sha256()

        // Hex helpers and AES-256-CBC with a hex key and IV.
        private fun String.hexToByte(): ByteArray = decodeHex().toByteArray()

        private fun ByteArray.sha256(): String = toByteString().sha256().hex().uppercase()

        private fun ByteArray.aes256decrypt(key: String, iv: String): String =
            String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(this))

        private fun ByteArray.aes256encrypt(key: String, iv: String): String =
            cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(this).toByteString().hex().uppercase()

        private fun cipher(mode: Int, key: String, iv: String): Cipher =
            Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
                init(mode, SecretKeySpec(key.hexToByte(), "AES"), IvParameterSpec(iv.hexToByte()))
            }

        private fun decryptAction(challenge: Ml3ChallengeEntity, m2: String, gson: Gson): Ml3ChallengeActionEntity? {
            if (challenge.challenge.isEmpty()) return null
            val action = try {
                val json = challenge.challenge.hexToByte().aes256decrypt(key(challenge.nonce, m2), CHALLENGE_IV)
                gson.fromJson(json, ActionDto::class.java)
            } catch (e: IllegalArgumentException) {
                // Not hex: no readable action.
                null
            } catch (e: GeneralSecurityException) {
                // Wrong key (another M2) or damaged data.
                null
            } catch (e: com.google.gson.JsonParseException) {
                null
            } ?: return null

            val sessionId = action.l3SessionId ?: return null
            val actionId = action.l3ActionId ?: return null
            return Ml3ChallengeActionEntity(sessionId = sessionId, actionId = actionId, actionText = action.l3ActionText)
        }
    }
}
