// Stand-in for the secure-storage plugin's result: answers the channel once through its Result.
package Q1

/**
 * Passes each answer straight on, where the plugin's wrapper posts it to the main thread.
 */
class g_2(result: i2.j_2) : i2.j_2 by result
