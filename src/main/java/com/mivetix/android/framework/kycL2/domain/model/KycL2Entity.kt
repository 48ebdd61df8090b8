/*
 * Value holder in which every field has a default, and deadline may be null.
 */
package com.mivetix.android.framework.kycL2.domain.model

data class KycL2Entity(val showScreen: Boolean = false,
                       val deadline: String? = "",
                       val lastKycl2CheckDate: Long = 0)
