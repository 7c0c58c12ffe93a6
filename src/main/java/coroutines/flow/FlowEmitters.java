/*
 * Forwards to FlowKt.emitAll, which collects the source and emits each of its values into the
 * collector, returning when the source completes.
 */
package coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

final class FlowEmitters {
    static <T> Object emitAll(FlowCollector<? super T> collector, Flow<? extends T> source, Continuation<? super Unit> continuation) {
        return FlowKt.emitAll(collector, source, continuation);
    }
}
