// Stand-in for Tink's AES-EAX parameters: key size in bytes and variant.
package A1

class q(a: Int, @JvmField val d: l_2) : P1.Parameters(a, d, l_2.m)
