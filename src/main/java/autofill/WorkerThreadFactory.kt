/*
 * Names threads autofill-worker-N, with N counting up from the given start, and makes each one a
 * daemon.
 */
package autofill

import java.util.concurrent.ThreadFactory

/** Makes the autofill worker threads, numbered from [next]; daemons, so they never keep the process alive. */
class WorkerThreadFactory(private var next: Int) : ThreadFactory {
    override fun newThread(task: Runnable) = Thread(task, "autofill-worker-" + next++).apply { isDaemon = true }
}
