package autofill

import android.view.autofill.AutofillId

/** A login field found in an assist structure (the field collector builds it as d3.a_2). */
class AutofillField(
    @JvmField val id: AutofillId,
    @JvmField val hints: Set<String>,
    @JvmField val isPassword: Boolean,
    @JvmField val isUsername: Boolean
)
