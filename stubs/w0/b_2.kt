// Stand-in for AndroidX's FontResourcesParserCompat, written from its callers.
package w0

import android.content.res.Resources
import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser

object b_2 {
    /** Reads a font-family: each font as [resource id, weight, italic]; null without that tag. */
    @JvmStatic
    fun c(parser: XmlResourceParser, res: Resources): List<IntArray>? {
        var type = parser.next()
        while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) type = parser.next()
        // With no start tag at all this returns null, where AndroidX throws
        // XmlPullParserException.
        if (type != XmlPullParser.START_TAG || parser.name != "font-family") return null
        val fonts = ArrayList<IntArray>()
        // Font-provider families are not recognized.
        while (parser.next().also { type = it } != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG || parser.name != "font") continue
            val font = intArrayOf(0, 400, 0)
            for (i in 0 until parser.attributeCount) when (parser.getAttributeName(i)) {
                "font" -> font[0] = parser.getAttributeResourceValue(i, 0)
                "fontWeight" -> font[1] = parser.getAttributeIntValue(i, 400)
                "fontStyle" -> font[2] = parser.getAttributeIntValue(i, 0)
            }
            fonts.add(font)
        }
        return fonts
    }
}
