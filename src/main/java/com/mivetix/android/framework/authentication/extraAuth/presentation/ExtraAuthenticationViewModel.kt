/*
 * Adapts the use cases to the presentation layer. Action details are mapped from entities to items
 * and, like validation, wrapped into UiState by asUiStateResult. The ML3 status poll is handed
 * back as a raw Result flow.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.authentication.extraAuth.domain.ExtraAuthenticationUseCases
import com.mivetix.android.framework.authentication.extraAuth.presentation.model.ExtraAuthenticationActionDetailsItem
import com.mivetix.android.framework.authentication.extraAuth.presentation.model.ExtraAuthenticationPayloadItem
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.Flow

/**
 * Backs the auth library's callbacks: challenge details, answers and ML3 status.
 */
class ExtraAuthenticationViewModel(
    private val extraAuthenticationUseCases: ExtraAuthenticationUseCases
) : ViewModel() {

    fun getAuthenticationInfo(actionId: String): Flow<UiState<ExtraAuthenticationActionDetailsItem>> =
        extraAuthenticationUseCases.getActionDetails(actionId)
            .mapResult { ExtraAuthenticationActionDetailsItem.fromEntity(it) }
            .asUiStateResult()

    fun validateChallenge(payload: ExtraAuthenticationPayloadItem): Flow<UiState<Unit>> =
        extraAuthenticationUseCases.validate(payload.toEntity()).asUiStateResult()

    /**
     * Unlike the two calls above, this one is not converted to UiState, so the caller must handle
     * the success or failure of each Result itself.
     */
    fun pollMl3Status(actionId: String, sessionId: String): Flow<Result<Unit>> =
        extraAuthenticationUseCases.pollMobileLevel3Status(actionId, sessionId)
}
