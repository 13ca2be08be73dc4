// Stand-in for Kotlin's null-check intrinsics (kotlin.jvm.internal.Intrinsics), handing on to kotlin-stdlib.
package checks

import kotlin.jvm.internal.Intrinsics

object KotlinChecks {
    @JvmStatic fun checkNotNullParameter(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)
    @JvmStatic fun checkNotNullExpressionValue(value: Any?, expression: String) = Intrinsics.checkNotNullExpressionValue(value, expression)
}
