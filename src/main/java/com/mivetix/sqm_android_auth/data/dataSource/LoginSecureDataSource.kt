/*
 * Keeps the M2 value and its hash in EncryptedStorage under two fixed keys, turning each set, get
 * and clear into putString, getString or remove on that key.
 */
package com.mivetix.sqm_android_auth.data.dataSource

import com.mivetix.sqm_android_auth.data.secure.EncryptedStorage

internal class LoginSecureDataSource(
    private val encryptedStorage: EncryptedStorage
) : LoginDataSourceInterface {

    override suspend fun setM2(m2: String) {
        encryptedStorage.putString(M2_KEY, m2)
    }

    override suspend fun getM2(): String? {
        return encryptedStorage.getString(M2_KEY)
    }

    /**
     * Removes only M2_KEY, so any stored hash stays until clearM2Hash runs.
     */
    override suspend fun clearM2() {
        encryptedStorage.remove(M2_KEY)
    }

    override suspend fun setM2Hash(m2Hash: String) {
        encryptedStorage.putString(M2HASH_KEY, m2Hash)
    }

    override suspend fun getM2Hash(): String?{
        return encryptedStorage.getString(M2HASH_KEY)
    }

    override suspend fun clearM2Hash() {
        encryptedStorage.remove(M2HASH_KEY)
    }

    // Keys under which the values are kept in the encrypted storage
    companion object {
        /**
         * Reads go by these exact strings, so renaming one strands values already saved under the
         * old key.
         */
        internal const val M2_KEY = "M2_KEY"
        internal const val M2HASH_KEY = "M2HASH_KEY"
    }
}
