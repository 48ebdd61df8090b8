/*
 * Person record carrying an id and its profile validation data.
 */
package com.mivetix.android.framework.kycL2.data.model

import com.google.gson.annotations.SerializedName

data class PersonDto(
    val id: Long?,
    @SerializedName("profileValidations")
    val profileValidation: ProfileValidationDto?
)
