/*
 * Signals failed extra authentication, with an optional cause and a flag for user dismissal.
 */
package extraAuth.model.exception

class ExtraAuthenticationFailedException(
    val error: Throwable? = null,
    val isUserDismiss: Boolean = false,
) : Exception() {

    /**
     * Equality and hashing compare only error and isUserDismiss, so two instances with equal
     * fields match even when thrown from different places.
     */
    override fun equals(other: Any?): Boolean {

        (other as? ExtraAuthenticationFailedException)?.let { dvcError ->
            return error == dvcError.error && isUserDismiss == dvcError.isUserDismiss
        }

        // Null or any other type lands here and is unequal.
        return false
    }

    override fun hashCode(): Int {
        return (error?.hashCode() ?: 0) * 31 + isUserDismiss.hashCode()
    }
}
