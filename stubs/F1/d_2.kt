// Stand-in for Tink's AES-SIV parameters: key size in bytes and variant.
package F1

class d_2(a: Int, @JvmField val b: c_2) : P1.Parameters(a, b, c_2.d)
