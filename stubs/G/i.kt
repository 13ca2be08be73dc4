// Stand-in for an AndroidX lifecycle value type; opaque to its callers.
package G

interface i
