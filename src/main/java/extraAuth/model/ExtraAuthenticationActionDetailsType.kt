/*
 * Names the four action kinds; Level3ActionUi carries one as its type.
 */
package extraAuth.model

enum class ExtraAuthenticationActionDetailsType(
) {
    ML3,
    L3,
    SMS_OTP,
    EMAIL_OTP,
}
