/*
 * Storage for the M2 value and its hash; only the M2 read may return null.
 */
package velleZo

interface LoginRepository {
  suspend fun clearM2()
  suspend fun clearM2Hash()
  suspend fun getM2(): String?
  suspend fun getM2Hash(): String
  suspend fun setM2(m2: String)
  suspend fun setM2Hash(m2Hash: String)
}
