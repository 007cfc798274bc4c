/*
 * Checks that KeyedThrottle lets each key through once per window, timed on the Robolectric system
 * clock. Keys are independent of each other, and remove() resets a single key.
 */
package app.settings

import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import testing.DeviceRule
import org.junit.Rule

@RunWith(RobolectricTestRunner::class)
class KeyedThrottleTest {

    @get:Rule
    val device = DeviceRule()

    @Test
    fun oneAcquirePerKeyWithinTheWindowUntilRemoved() {
        val throttle = KeyedThrottle<String>(5, TimeUnit.SECONDS)
        assertTrue(throttle.tryAcquire("feed"))
        assertTrue(throttle.tryAcquire("other"))

        // At exactly 5000 ms the key is still refused, and one millisecond later it is allowed
        // again. The window must therefore have fully passed before another acquire succeeds.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5000))
        assertFalse(throttle.tryAcquire("feed"))
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        assertTrue(throttle.tryAcquire("feed"))

        assertFalse(throttle.tryAcquire("feed"))
        // remove() forgets the key's last acquire, so the next try succeeds straight away.
        throttle.remove("feed")
        assertTrue(throttle.tryAcquire("feed"))
    }
}
