/*
 * Converts each result DTO from the data source into a domain entity with toEntity. Every emitted
 * DTO yields exactly one entity, and any error thrown upstream passes through map untouched.
 */
package com.mivetix.android.framework.changePassword.data

import com.mivetix.android.framework.changePassword.data.dataSource.ChangePasswordDataSource
import com.mivetix.android.framework.changePassword.domain.ChangePasswordRepositoryInterface
import com.mivetix.android.framework.changePassword.domain.model.ChangePasswordResultEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChangePasswordRepository(
    private val changePasswordDataSource: ChangePasswordDataSource
) : ChangePasswordRepositoryInterface {

    override fun getPasswordRequirements(username: String, password: String): Flow<ChangePasswordResultEntity> =
        changePasswordDataSource.getPasswordRequirements(username, password).map { it.toEntity() }

    /**
     * A refusal arrives here as an entity whose result is false; the use cases decide what it
     * means.
     */
    override fun changePassword(username: String, oldPassword: String, newPassword: String): Flow<ChangePasswordResultEntity> =
        changePasswordDataSource.changePassword(username, oldPassword, newPassword).map { it.toEntity() }
}
