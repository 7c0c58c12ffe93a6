/*
 * Forwards to FlowKt.takeWhile: values pass while the predicate holds, and collection ends at the
 * first one that fails it.
 */
package coroutines.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

final class FlowLimits {
    static <T> Flow<T> takeWhile(Flow<? extends T> source, Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> predicate) {
        return FlowKt.takeWhile(source, predicate);
    }
}
