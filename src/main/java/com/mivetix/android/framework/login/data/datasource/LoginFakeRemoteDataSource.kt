/*
 * Returns canned login results and ignores every argument. login and getClientRole wait
 * DELAY_IN_MS (1000 ms) inside a flow builder, so the wait repeats on each collection, then emit a
 * fixed value. unlinkDevice emits Unit at once.
 */
package com.mivetix.android.framework.login.data.datasource

import com.mivetix.android.framework.login.data.model.ClientRoleDto
import com.mivetix.android.framework.login.data.model.ClientRoleTypeDto
import com.mivetix.android.framework.login.data.model.OldClientDto
import com.mivetix.android.framework.login.data.model.OtpResponseDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class LoginFakeRemoteDataSource : LoginDataSource {

    override fun login(
        username: String,
        password: String,
        mid: String,
        sessionId: String?,
        l3Token: String?,
        otp: String?,
        biometricsEnabled: Boolean
    ): Flow<OtpResponseDto?> = flow {
        delay(DELAY_IN_MS)
        // Always emits null, so collectors never receive an OtpResponseDto from this class.
        emit(null)
    }

    /**
     * The non-null Flow<ClientRoleDto> still satisfies the interface's Flow<ClientRoleDto?>
     * because Flow is covariant in its element type.
     */
    override fun getClientRole(username: String, password: String, mid: String): Flow<ClientRoleDto> = flow {
        delay(DELAY_IN_MS)
        // One fixed ClientRoleDto with role CLIENT, a false flag and a one-element OldClientDto
        // list is built anew on every collection.
        emit(
            ClientRoleDto(
                ClientRoleTypeDto.CLIENT,
                false,
                listOf(
                    OldClientDto(
                        "CHF",
                        "207845",
                        true,
                        RegulatoryAuthorityDto.CH,
                        "0",
                        BigDecimal(0),
                        "TRADING"
                    )
                )
            )
        )
    }

    override fun unlinkDevice(username: String, password: String, mid: String, m2h: String): Flow<Unit> {
        return flowOf(Unit)
    }

    private companion object {
        private const val DELAY_IN_MS = 1000L
    }
}
