// Stand-in for Tink's HMAC key: parameters, key bytes, output prefix and ID requirement.
package J1

/**
 * Nothing checks the key bytes' length or the ID against the parameters here, as Tink's key
 * builder does.
 */
class g_2(parameters: k_2, keyBytes: A.v_2, outputPrefix: P1.a_2, idRequirement: Int?) :
    P1.Key(parameters, keyBytes, outputPrefix, idRequirement)
