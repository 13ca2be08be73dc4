// Stand-in for Tink's AES-CMAC parameters: key size in bytes, tag size in bytes and variant.
package J1

/**
 * Any key or tag size is taken here, while Tink's AES-CMAC parameters builder accepts only 16- or
 * 32-byte keys and 10- to 16-byte tags.
 */
class e_2(a: Int, @JvmField val b: Int, @JvmField val c: d_2) : P1.Parameters(a, c, d_2.e)
