package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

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
    private val lock = threadContextElements(context)
    private val collectBlock: suspend (T) -> Unit = collector::emit

    override suspend fun emit(value: T) {
        emitSafe(context, value, lock, collectBlock)
    }
}
