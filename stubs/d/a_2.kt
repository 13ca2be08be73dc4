// Stand-in for AndroidX's ActivityResult, written from its callers.
package d

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

class a_2(@JvmField val a: Int, @JvmField val b: Intent?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(a)
        dest.writeTypedObject(b, flags)
    }

    /**
     * Prints the raw code. ActivityResult names RESULT_OK and RESULT_CANCELED.
     */
    override fun toString() = "ActivityResult{resultCode=$a, data=$b}"
}
