// Stand-in for Tink's immutable byte string (key material and output prefixes), written from its callers.
package P1

/**
 * Keeps the given array itself, so later writes to it show through; Tink's Bytes copies it.
 */
class a_2(@JvmField val a: ByteArray)
