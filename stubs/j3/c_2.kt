// Stand-in for a component that a factory gives; opaque to its callers.
package j3

open class c_2
