/*
 * Posts feedback through Kue's HTTP client to the Backend rule's server and checks the code and
 * message read by the errorCode and errorMessage extensions. It also checks that a stopped server
 * sends the failure to the catch block instead of then.
 */
package com.zm.common.repository.http.okhttp

import com.zm.common.Kue
import configs.errorCode
import configs.errorMessage
import configs.getHttp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class KueOkHttpTest {

    @get:Rule
    val backend = Backend()
    private val server get() = backend.server

    /**
     * synch = true makes the call complete before post returns, so the local variables already
     * hold the outcome when the pair is built.
     */
    private fun send(content: String): Pair<HttpResponse?, Throwable?> {
        var answer: HttpResponse? = null
        var error: Throwable? = null
        Kue.kue.getHttp().post {
            url = "common/feedback/saveFeedback"
            data = mapOf("content" to content)
            synch = true
            then { answer = it }
            catch { error = it }
        }
        return answer to error
    }

    @Test
    fun answersCodeZeroWithData() {
        val answer = send("步数不准").first!!
        assertEquals(0, answer.errorCode)
        assertEquals("", answer.errorMessage)
    }

    @Test
    fun refusedRequestCarriesItsMessage() {
        // Content of spaces only is refused with code 1 and the server's message.
        val answer = send("  ").first!!
        assertEquals(1, answer.errorCode)
        assertEquals("请填写反馈内容", answer.errorMessage)
    }

    @Test
    fun connectionErrorReachesCatch() {
        // With the server stopped the connection fails, so no response is delivered.
        server.stop()
        val (answer, error) = send("x")
        assertEquals(null, answer)
        assertNotNull(error)
    }
}
