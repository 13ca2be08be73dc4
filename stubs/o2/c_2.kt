// Stand-in for a camera plugin Pigeon API (PigeonApi...): its registrar a_3.
package o2

class c_2(@JvmField val a_3: t_2)
