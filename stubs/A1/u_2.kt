// Stand-in for Tink's AES-GCM-SIV key: parameters, key bytes, output prefix and ID requirement.
package A1

class u_2(parameters: w_2, keyBytes: A.v_2, outputPrefix: P1.a_2, idRequirement: Int?) :
    P1.Key(parameters, keyBytes, outputPrefix, idRequirement)
