/*
 * Turns the domain-layer LoginResponseEntity into a presentation-layer LoginResponseItem through
 * fromEntity, keeping the entity's split into success, client role, action-required and error
 * outcomes. The nested sealed types let callers branch exhaustively with when. Error variants hold
 * either a server message or a string resource, and the text is resolved only later through
 * getError with a Context.
 */
package com.mivetix.android.framework.login.presentation.model

import android.content.Context
import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.login.domain.model.ClientRoleEntity
import com.mivetix.android.framework.login.domain.model.LoginResponseEntity

sealed interface LoginResponseItem {
    data class ClientRole(
        val clientRole: ClientRoleItem?,
    ) : LoginResponseItem

    sealed interface ActionRequired : LoginResponseItem {
        data class DownloadL3(
            val message: String,
        ) : ActionRequired

        data class L3Challenge(
            val m2Challenge: M2ChallengeItem,
            val isOTPRequired: Boolean,
        ) : ActionRequired

        data class PortfolioSelection(
            val clientRole: ClientRoleItem?,
        ) : ActionRequired

        object ConfirmBiometricEnrollment : ActionRequired

        object ShowBiometricsScreen : ActionRequired

        data class LogoutRequested(
            val message: String?,
        ) : ActionRequired

        object AccountOpening : ActionRequired

        object None : ActionRequired
    }

    /**
     * errorRes and errorMessage are private, so callers can read the error text only through
     * getError.
     */
    sealed class LoginError(
        @StringRes private val errorRes: Int,
        private val errorMessage: String? = null,
    ) : LoginResponseItem {
        /**
         * The server message wins when it is non-null, and the resource is only a fallback:
         * Unauthorized("Account locked") yields "Account locked", while Unauthorized(null) yields
         * the sq_wrong_username_password string.
         */
        fun getError(context: Context) = errorMessage ?: context.getString(errorRes)

        /**
         * InvalidMid passes no message, so getError always returns the sq_unknown_error resource
         * text.
         */
        object InvalidMid : LoginError(R.string.sq_unknown_error)

        class BadRequest(errorMessage: String?) :
            LoginError(
                errorRes = R.string.sq_unknown_error,
                errorMessage = errorMessage,
            )

        class Unauthorized(errorMessage: String?) :
            LoginError(
                errorRes = R.string.sq_wrong_username_password,
                errorMessage = errorMessage,
            )

        class Forbidden(errorMessage: String?) :
            LoginError(
                errorRes = R.string.sq_unknown_error,
                errorMessage = errorMessage,
            )
    }

    object Success : LoginResponseItem

    companion object {
        /**
         * isl3Enabled is used only in the ClientRole branch, where it is passed on to
         * ClientRoleItem.fromEntity, and every other branch ignores it. Each when is exhaustive
         * over the sealed entity types, so a new entity subtype will not compile until it gets a
         * branch here.
         */
        fun fromEntity(entity: LoginResponseEntity, isl3Enabled: Boolean? = null): LoginResponseItem = when (entity) {
            is LoginResponseEntity.Success -> Success
            is LoginResponseEntity.ActionRequired -> when (entity) {
                is LoginResponseEntity.ActionRequired.LogoutRequested -> ActionRequired.LogoutRequested(
                    message = entity.message,
                )
                // AccountOpening is matched by equality without is because it is an object, and
                // the same holds for InvalidMid below.
                LoginResponseEntity.ActionRequired.AccountOpening -> ActionRequired.AccountOpening
                is LoginResponseEntity.ActionRequired.DownloadL3 -> ActionRequired.DownloadL3(
                    message = entity.message,
                )
                is LoginResponseEntity.ActionRequired.L3Challenge -> ActionRequired.L3Challenge(
                    m2Challenge = entity.m2Challenge.let(M2ChallengeItem::fromLegacyM2Challenge),
                    isOTPRequired = entity.isOTPRequired,
                )
            }
            is LoginResponseEntity.LoginError -> when (entity) {
                is LoginResponseEntity.LoginError.BadRequest -> LoginError.BadRequest(entity.errorMessage)
                is LoginResponseEntity.LoginError.Unauthorized -> LoginError.Unauthorized(entity.errorMessage)
                is LoginResponseEntity.LoginError.Forbidden -> LoginError.Forbidden(entity.errorMessage)
                LoginResponseEntity.LoginError.InvalidMid -> LoginError.InvalidMid
            }
            is LoginResponseEntity.ClientRole -> ClientRole(
                clientRole = entity.clientRole?.let { clientRoleEntity ->
                    ClientRoleItem.fromEntity(
                        entity = clientRoleEntity,
                        l3Enabled = isl3Enabled,
                    )
                },
            )
            // The wrapped exception is rethrown to the caller
            is LoginResponseEntity.UnhandledException -> throw entity.exception
        }
    }
}
