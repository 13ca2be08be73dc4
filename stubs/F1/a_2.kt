// Stand-in for Tink's AES-SIV key: parameters, key bytes, output prefix and ID requirement.
package F1

class a_2(parameters: d_2, keyBytes: A.v_2, outputPrefix: P1.a_2, idRequirement: Int?) :
    P1.Key(parameters, keyBytes, outputPrefix, idRequirement)
