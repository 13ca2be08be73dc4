// Stand-in for a component container; opaque to its callers.
package j3

open class b_2
