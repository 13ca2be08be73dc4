// Stand-in for kotlin's list builder (createListBuilder/build) and runCatching's failure, written from their callers.
package interop

import lists.StringList

object PigeonApi {
    @JvmStatic fun newListBuilder() = StringList()
    @JvmStatic fun buildList(builder: StringList) = builder
    @JvmStatic fun reportError(error: Throwable): Any = Result.failure<Unit>(error)
}
