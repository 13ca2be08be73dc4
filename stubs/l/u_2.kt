// Stand-in for AppCompat's AppCompatEditText, written from its callers; the framework EditText receives content.
package l

import android.content.Context
import android.widget.EditText

open class u_2(context: Context) : EditText(context)
