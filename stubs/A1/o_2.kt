// Stand-in for Tink's AES-EAX key: parameters, key bytes, output prefix and ID requirement.
package A1

class o_2(parameters: q, keyBytes: A.v_2, outputPrefix: P1.a_2, idRequirement: Int?) :
    P1.Key(parameters, keyBytes, outputPrefix, idRequirement)
