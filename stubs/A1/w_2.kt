// Stand-in for Tink's AES-GCM-SIV parameters: key size in bytes and variant.
package A1

class w_2(a: Int, @JvmField val b: l_2) : P1.Parameters(a, b, l_2.s)
