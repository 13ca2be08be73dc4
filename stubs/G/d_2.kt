// Stand-in for an AndroidX lifecycle state enum; b is the initial state.
package G

enum class d_2 { a, b, c }
