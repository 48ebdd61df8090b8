/*
 * Fetches the card support info through the card repository and returns its Result unchanged, with
 * no extra handling.
 */
package com.mivetix.cards.domain.usecase.configuration.support_info

import com.mivetix.cards.domain.model.support_info.SupportInfo
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class GetSupportInfoUseCase(private val cardRepository: CardRepositoryInterface) {

    suspend fun execute(): Result<SupportInfo> = cardRepository.getSupportInfo()
}
