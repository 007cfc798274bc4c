/*
 * Turns OkHttp's callback-based Call into a suspending function that resumes with the response or
 * throws the I/O failure.
 */
package app.net

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

// Enqueues the call and suspends until its callback fires; cancelling the coroutine cancels the call.
suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // cancel() makes OkHttp report onFailure, so a failure that comes after
                // cancellation is dropped rather than resuming a finished coroutine.
                if (continuation.isCancelled) return
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                continuation.resume(response)
            }
        })
        continuation.invokeOnCancellation {
            try {
                // Exceptions from cancel() are swallowed so the cancellation handler itself never
                // throws.
                cancel()
            } catch (ignored: Throwable) {
            }
        }
    }
}
