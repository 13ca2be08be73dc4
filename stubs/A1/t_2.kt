// Stand-in for Tink's AES-GCM parameters: key size in bytes and variant.
package A1

class t_2(a: Int, @JvmField val d: l_2) : P1.Parameters(a, d, l_2.p)
