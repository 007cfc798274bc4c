/*
 * Rate-limits actions per key: tryAcquire grants a key at most once per timeout window and records
 * the last granted time in a map guarded by the instance lock.
 */
package app.settings

import android.os.SystemClock

import androidx.collection.ArrayMap

import java.util.concurrent.TimeUnit

class KeyedThrottle<KEY>(
  timeout: Int,
  timeUnit: TimeUnit
) {
  private val timeoutMillis: Long = timeUnit.toMillis(timeout.toLong())
  private val timestamps: ArrayMap<KEY, Long> = ArrayMap()

  @Synchronized fun tryAcquire(key: KEY): Boolean {
    val lastTimestamp: Long? = timestamps[key]
    val now: Long = now()

    return if (lastTimestamp == null) {
      timestamps[key] = now
      true
    } else {
      val delta: Long = now - lastTimestamp
      // The comparison is strict: with a 1000 ms timeout, a grant at 0 is followed by refusals at
      // 500 and at 1000 and a grant at 1001, and refusals never move the stored time.
      if (delta > timeoutMillis) {
        timestamps[key] = now
        true
      } else {
        false
      }
    }
  }

  @Synchronized fun remove(key: KEY) {
    timestamps.remove(key)
  }

  private fun now(): Long {
    return SystemClock.uptimeMillis()
  }
}
