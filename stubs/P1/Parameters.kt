// Base of the Tink-style key parameters stand-ins: key size in bytes and whether keys carry an ID.
package P1

abstract class Parameters(@JvmField val a: Int, private val variant: Any, private val noPrefix: Any) {
    /** Has an ID requirement: every variant but the no-prefix one. */
    fun a(): Boolean = variant !== noPrefix
}
