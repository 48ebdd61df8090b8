/*
 * JSON shape of a challenge error body, carrying the nonce in its m2HashNonce field.
 */
package velleZo.model

import kotlinx.serialization.Serializable

@Serializable
internal data class M2HashNonce(val m2HashNonce: String)
