package app.net

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import o9.b0_2
import o9.e_2
import o9.f_2

// Enqueues the call and suspends until its callback fires; cancelling the coroutine cancels the call.
suspend fun e_2.await(): b0_2 {
    return suspendCancellableCoroutine { continuation ->
        s(object : f_2 {
            override fun a(call: e_2, e: IOException) {
                // After cancellation the failure is dropped, so callers see only the cancellation.
                if (continuation.isCancelled) return
                continuation.resumeWithException(e)
            }

            override fun b(call: e_2, response: b0_2) {
                continuation.resume(response)
            }
        })
        continuation.invokeOnCancellation {
            // Errors from cancel() are swallowed so the cancellation handler never throws.
            try {
                cancel()
            } catch (ignored: Throwable) {
            }
        }
    }
}
