// Stand-in for AndroidX's TypefaceCompat (typeface cache and loading), written from its callers; the framework reads the fonts.
package x0

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import kotlin.math.abs

object c_2 {
    @JvmField
    val b = Cache()

    @JvmField
    val a = Impl()

    class Cache : LruCache<String, Typeface>(16) {
        fun a(key: String): Any? = get(key)

        fun b(key: String, typeface: Typeface) {
            put(key, typeface)
        }
    }

    class Impl {
        /** The typeface of one font file resource in the given style; null when it cannot be read. */
        fun d(context: Context, res: Resources, id: Int, path: String, style: Int): Typeface? = try {
            Typeface.create(res.getFont(id), style)
        } catch (e: RuntimeException) {
            null
        }
    }

    @JvmStatic
    fun b(res: Resources, id: Int, path: String, cookie: Int, style: Int): String =
        "${res.hashCode()}-$path-$cookie-$id-$style"

    /** Loads the family's font nearest the style, caches it and reports to the callback. */
    @JvmStatic
    fun a(context: Context, entry: List<IntArray>, res: Resources, id: Int, path: String, cookie: Int, style: Int, callback: x.w_2): Typeface? {
        val weight = if (style and Typeface.BOLD != 0) 700 else 400
        val italic = if (style and Typeface.ITALIC != 0) 1 else 0
        // Only the one nearest font is loaded, where AndroidX builds a family from every listed
        // font.
        val font = entry.minByOrNull { abs(it[1] - weight) + if (it[2] != italic) 1000 else 0 }
        val typeface = font?.let { a.d(context, res, it[0], path, style) }
        if (typeface == null) {
            // Failure is reported at once on the calling thread, where AndroidX posts it to a
            // handler.
            callback.a()
            return null
        }
        b.b(b(res, id, path, cookie, style), typeface)
        Handler(Looper.getMainLooper()).post(Y.d_2(callback, typeface, 27))
        return typeface
    }
}
