// Base of the Tink-style parameter variant stand-ins: a constant that prints its name.
package P1

abstract class Variant(private val name: String) {
    override fun toString() = name
}
