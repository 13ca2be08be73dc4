// Stand-in for AndroidX's AppCompatResources, written from its callers; the framework resolves the resources.
package D

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

object k_2 {
    /** The colour (state list) under resId, resolved in the context's theme. */
    @JvmStatic
    fun r(context: Context, resId: Int): ColorStateList? = context.getColorStateList(resId)

    @JvmStatic
    fun t(context: Context, resId: Int): Drawable? = context.getDrawable(resId)
}
