// Stand-in for CameraX's Observable, written from its callers.
package N

import java.util.concurrent.Executor

interface y0 {
    fun t(executor: Executor, observer: x0_2)
    fun b(observer: x0_2)
    fun e(): y1.b_2<*>
}
