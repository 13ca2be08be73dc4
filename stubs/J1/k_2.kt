// Stand-in for Tink's HMAC parameters: key size in bytes and variant.
package J1

/**
 * No hash type or tag size and no key size check, all of which Tink's HmacParameters builder
 * requires.
 */
class k_2(a: Int, @JvmField val c: j_2) : P1.Parameters(a, c, j_2.e)
