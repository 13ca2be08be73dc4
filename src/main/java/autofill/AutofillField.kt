package autofill

import android.view.autofill.AutofillId

/** A login field found in an assist structure. */
class AutofillField(
    @JvmField val id: AutofillId,
    @JvmField val hints: Set<String>,
    @JvmField val isPassword: Boolean,
    @JvmField val isUsername: Boolean
)
