/*
 * Builds an account characteristics DTO from the signup type of the DAO configuration query,
 * passing its five fields by position, so their order must match the DTO constructor.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.GetDAOConfigurationQuery
import com.mivetix.onboarding.data.dto.AccountCharacteristicsDto

internal fun GetDAOConfigurationQuery.SignupType.toDto() = AccountCharacteristicsDto(
    registrationType,
    personType,
    productType,
    bookingCenterId,
    brandingId
)
