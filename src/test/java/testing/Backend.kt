/*
 * JUnit rule that starts BackendServer on a free port before each test and stops it afterwards. A
 * polling helper for tests outside DialogTest comes with it.
 */
package testing

import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper
import server.BackendServer

/** The backend replacement on a free port of this machine, the app pointed at it, for one test. */
class Backend : ExternalResource() {
    val server = BackendServer()

    override fun before() {
        System.setProperty("kue.base.url", server.start(0))
    }

    override fun after() {
        // A failing stop is ignored so the property is still cleared.
        runCatching { server.stop() }
        System.clearProperty("kue.base.url")
    }
}

/** Idles the main looper until [done] holds, the backend's answers arriving meanwhile (at most 5 s). */
fun await(done: () -> Boolean) {
    // 100 rounds of 50 ms give the 5 s limit. Unlike DialogTest.waitFor, it returns without
    // failing when the time runs out.
    for (i in 0 until 100) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(50)
    }
}
