package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.withContext

/**
 * Collector that emits values to the downstream collector within the given emit context.
 */
internal class SafeFlowCollector<T>(
    collector: FlowCollector<T>,
    emitContext: CoroutineContext
) : FlowCollector<T> {
    private val context = emitContext
    /**
     * Computed once here and passed to every emit, rather than derived again from the context for
     * each value.
     */
    private val elementCount = threadContextElements(context)
    private val collectBlock: suspend (T) -> Unit = collector::emit

    override suspend fun emit(value: T) {
        emitSafe(context, value, elementCount, collectBlock)
    }
}

/**
 * How many thread-context elements [context] holds; emitting installs them around each value.
 */
private fun threadContextElements(context: CoroutineContext): Int =
    context.fold(0) { count, element -> if (element is ThreadContextElement<*>) count + 1 else count }

/**
 * Emits [value] through [block] inside [context]. withContext installs the [elementCount]
 * thread-context elements for the call and restores the caller's afterwards.
 */
private suspend fun <T> emitSafe(context: CoroutineContext, value: T, elementCount: Int, block: suspend (T) -> Unit) {
    withContext(context) { block(value) }
}
