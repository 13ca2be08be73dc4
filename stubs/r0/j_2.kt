// Stand-in for the futures library's resolver (CallbackToFutureAdapter.Resolver), written from its callers.
package r0

fun interface j_2 {
    /** Attaches [completer]; the returned value is the future's label. */
    fun d(completer: i): Any
}
