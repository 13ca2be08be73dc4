// Base of the Tink-style key stand-ins: parameters, key bytes, output prefix and ID requirement.
package P1

abstract class Key(
    @JvmField val parameters: Parameters,
    @JvmField val keyBytes: A.v_2,
    @JvmField val outputPrefix: a_2,
    @JvmField val idRequirement: Int?
)
