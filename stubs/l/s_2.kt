// Stand-in for AppCompat's AppCompatDrawableManager and its resource manager, written from its callers.
package l

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

class s_2 {
    @JvmField
    val a = Manager()

    /** Knows the drawables in b, each with its tint; loads a known one tinted. */
    class Manager {
        @JvmField
        val b = HashMap<Int, ColorStateList>()

        fun d(context: Context, resId: Int, failIfNotKnown: Boolean): Drawable? {
            val tint = b[resId]
            if (tint == null && failIfNotKnown) return null
            val drawable = context.getDrawable(resId)?.mutate() ?: return null
            if (tint != null) drawable.setTintList(tint)
            return drawable
        }
    }

    companion object {
        private val instance = s_2()

        @JvmStatic
        fun a(): s_2 = instance
    }
}
