// Stand-in for the removeStrongReference reply's capture: the instance identifier i.
package o2

class w_2(@JvmField val i: Long)
