/*
 * Suspend operations to store, read and remove an M2 value and its hash separately.
 */
package com.mivetix.sqm_android_auth.data.dataSource

internal interface LoginDataSourceInterface {

    suspend fun setM2(m2: String)
    suspend fun getM2(): String?
    suspend fun clearM2()
    suspend fun setM2Hash(m2Hash: String)
    suspend fun getM2Hash(): String?
    suspend fun clearM2Hash()
}
