/*
 * Forwards to FlowKt.ensureActive, which throws CancellationException once the collector's
 * coroutine is no longer active.
 */
package coroutines.flow;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

final class FlowCancellation {
    static void ensureActive(FlowCollector<?> collector) {
        FlowKt.ensureActive(collector);
    }
}
