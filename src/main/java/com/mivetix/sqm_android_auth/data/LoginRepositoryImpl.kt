/*
 * Implements LoginRepository by forwarding each M2 and M2 hash call unchanged to the injected data
 * source, except for getM2Hash.
 */
package com.mivetix.sqm_android_auth.data

import com.mivetix.sqm_android_auth.data.dataSource.LoginDataSourceInterface
import velleZo.LoginRepository

internal class LoginRepositoryImpl(
    private val loginDataSource: LoginDataSourceInterface
) : LoginRepository {

    override suspend fun setM2(m2: String) {
        loginDataSource.setM2(m2)
    }

    override suspend fun getM2(): String? = loginDataSource.getM2()

    override suspend fun clearM2() {
        loginDataSource.clearM2()
    }

    override suspend fun setM2Hash(m2Hash: String) {
        loginDataSource.setM2Hash(m2Hash)
    }

    /**
     * Unlike getM2, this never returns null for a missing hash, because orEmpty turns null into an
     * empty string.
     */
    override suspend fun getM2Hash(): String = loginDataSource.getM2Hash().orEmpty()

    override suspend fun clearM2Hash() {
        loginDataSource.clearM2Hash()
    }

}
