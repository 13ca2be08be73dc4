package helpers

import android.content.Context

/** The app's own package, for RemoteViews. */
object ContextHelper {
    @JvmStatic fun resolve(context: Context): String = context.packageName
}
