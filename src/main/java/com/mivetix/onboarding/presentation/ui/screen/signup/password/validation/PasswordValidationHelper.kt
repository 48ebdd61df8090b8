/*
 * Checks a signup password against a fixed list of labelled criteria.
 * providePasswordValidationCriteria builds the list with every item unmet. validatePassword runs
 * each item's lambda on a password, and isValidationSuccessful then reports whether all items are
 * met. The allowed-character check is a separate function and is not one of the criteria.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.password.validation

import com.mivetix.onboarding.presentation.R

const val MIN_REQUIRED_PASSWORD_LENGTH = 8

const val MAX_REQUIRED_PASSWORD_LENGTH = 32

const val ALLOWED_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789()[]<>{}+-*/@#%&=_\$;,.:!?\\\\"

const val EMPTY_SPACE = ' '

/**
 * Builds new items with copy, so the receiver list is unchanged; order and labels stay the same
 * and only isMet is recomputed.
 */
fun List<ValidationCriteriaItem>.validatePassword(
    password: String
): List<ValidationCriteriaItem> {
    return map { criterion ->
        val isValid = criterion.validate(password)
        criterion.copy(isMet = isValid)
    }.toList()
}

/**
 * An empty list yields true, because all() holds when there are no elements.
 */
fun List<ValidationCriteriaItem>.isValidationSuccessful(): Boolean {
    return all { it.isMet }
}

fun noForbiddenCharacters(password: String): Boolean {
    return validateAllowedCharacters(password)
}

/**
 * Both length bounds share one item, so a 40-character password fails it even though it passes the
 * minimum check.
 */
fun providePasswordValidationCriteria(): List<ValidationCriteriaItem> {
    return listOf(
        ValidationCriteriaItem(
            conditionLabel = R.string.onboarding_password_validation_criteria_min_chars,
            isMet = false,
            validate = { password ->
                validateMinRequiredChars(password) && validateMaxRequiredChars(password)
            }
        ),
        ValidationCriteriaItem(
            conditionLabel = R.string.onboarding_password_validation_criteria_lowercase,
            isMet = false,
            validate = { password ->
                validateLowerCaseLetter(password)
            }
        ),
        ValidationCriteriaItem(
            conditionLabel = R.string.onboarding_password_validation_criteria_uppercase,
            isMet = false,
            validate = { password ->
                validateUpperCaseLetter(password)
            }
        ),
        ValidationCriteriaItem(
            conditionLabel = R.string.onboarding_password_validation_criteria_number,
            isMet = false,
            validate = { password ->
                validate1Number(password)
            }
        )
    )
}

private fun validateMinRequiredChars(password: String): Boolean =
    password.length >= MIN_REQUIRED_PASSWORD_LENGTH

private fun validateMaxRequiredChars(password: String): Boolean =
    password.length <= MAX_REQUIRED_PASSWORD_LENGTH

/**
 * Kotlin's isLowerCase, isUpperCase and isDigit follow Unicode, so non-ASCII letters and digits
 * also pass these checks.
 */
private fun validateLowerCaseLetter(password: String): Boolean =
    password.any { it.isLowerCase() }

private fun validateUpperCaseLetter(password: String): Boolean =
    password.any { it.isUpperCase() }

private fun validate1Number(password: String): Boolean =
    password.any { it.isDigit() }

/**
 * Each character must appear in ALLOWED_CHARACTERS, and an empty password returns true; for
 * example, "abc d" fails at the space.
 */
private fun validateAllowedCharacters(password: String): Boolean {
    return password.all { char ->
        char != EMPTY_SPACE && ALLOWED_CHARACTERS.contains(char)
    }
}
