// Stand-in for the Flutter view's role as host of the keyboard manager, written from its callers.
package Y1

interface B_2
