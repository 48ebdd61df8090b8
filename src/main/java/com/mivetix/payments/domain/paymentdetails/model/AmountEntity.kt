/*
 * Builds payment amounts either from a known BigDecimal or from raw user text. validateAmount
 * checks blank, unparsable, non-positive and oversized input in that order, and the first failure
 * is kept as validationError. Input with more decimals than the precision gives no entity at all.
 * The constructor is private, so these factories set input, value and error together.
 */
package com.mivetix.payments.domain.paymentdetails.model

import com.mivetix.payments.domain.error.PaymentError
import java.math.BigDecimal
import java.math.RoundingMode

internal data class AmountEntity
    private constructor(
        val input: String?,
        val value: BigDecimal? = null,
        val validationError: PaymentError? = null,
    ) {
        // Computed once at construction from value and validationError, so an entity from
        // mapFromValue is valid and any failed validation result is not.
        val isValid: Boolean = value != null && validationError == null

        companion object {
            private val MAX_AMOUNT = BigDecimal("999999999999.99")

            fun mapFromValue(
                value: BigDecimal,
                precision: Int? = null,
            ): AmountEntity {
                // FLOOR rounds toward negative infinity: 12.345 at precision 2 becomes 12.34, and
                // 12.3 at precision 3 is padded to 12.300. Input is rebuilt from the converted
                // value, so it matches value.
                val convertedValue =
                    if (precision != null && value.scale() != precision) {
                        value.setScale(precision, RoundingMode.FLOOR)
                    } else {
                        value
                    }
                return AmountEntity(
                    input = convertedValue.toPlainString(),
                    value = convertedValue,
                )
            }

            /**
             * Returns null, not an error entity, only when the decimals exceed precision. A null
             * precision skips that check entirely.
             */
            fun validateAmount(
                input: String?,
                precision: Int? = null,
            ): AmountEntity? {
                // null or blank input:
                val emptyAmount = input.isNullOrBlank()
                if (emptyAmount) {
                    return AmountEntity(
                        input = input,
                        value = null,
                        validationError = PaymentError.AmountMissing,
                    )
                }

                // now we are sure input is not null
                val bigDecimal =
                    try {
                        // Text the BigDecimal constructor cannot parse, such as "12,5" or " 5"
                        // with a space, leads to AmountInvalidInput.
                        BigDecimal(input)
                    } catch (e: NumberFormatException) {
                        // invalid entry:
                        return AmountEntity(
                            input = input,
                            value = null,
                            validationError = PaymentError.AmountInvalidInput,
                        )
                    }

                // below or equal to zero:
                val amountIsTooSmall = bigDecimal <= BigDecimal.ZERO
                // Zero and negatives such as "0" or "-3" are rejected here. "0.001" passes this
                // check and is left to the precision check.
                if (amountIsTooSmall) {
                    return AmountEntity(
                        input = input,
                        value = null,
                        validationError = PaymentError.AmountTooSmall,
                    )
                }

                // too big (13+ digit):
                val amountIsTooBig = bigDecimal > MAX_AMOUNT
                // "1000000000000" is larger than MAX_AMOUNT and is rejected.
                if (amountIsTooBig) {
                    return AmountEntity(
                        input = input,
                        value = null,
                        validationError = PaymentError.AmountTooBig,
                    )
                }

                // more than $precision digits after dot: no entity is returned

                val invalidDecimals = precision?.let { bigDecimal.scale() > it }
                // Scale counts written digits, so with precision 2 both "0.001" and "1.500" give
                // null, while "1.5" passes.
                val isPotentialReplaceable = invalidDecimals == true

                if (isPotentialReplaceable) {
                    return null
                }

                return AmountEntity(
                    input = input,
                    value = bigDecimal,
                )
            }

            /**
             * Lets callers set any mix of fields, bypassing all checks.
             */
            internal fun getTestObject(
                input: String? = null,
                value: BigDecimal? = null,
                validationError: PaymentError? = null,
            ) = AmountEntity(
                input = input,
                value = value,
                validationError = validationError,
            )
        }
    }
