// Stand-in for the camera plugin's concrete Pigeon proxy-API registrar.
package o2

class u_2(j: Any?) : t_2(j)
