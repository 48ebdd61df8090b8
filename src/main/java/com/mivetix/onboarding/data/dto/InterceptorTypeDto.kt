/*
 * Lists two interceptor kinds, SIGNUP and DAO, with no custom JSON names.
 */
package com.mivetix.onboarding.data.dto

enum class InterceptorTypeDto {
    SIGNUP, DAO
}
