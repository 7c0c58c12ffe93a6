/*
 * Forwards to FlowKt.first with and without a predicate; each suspends until a matching value
 * arrives, stops the flow there, and throws NoSuchElementException if the flow completes without
 * one.
 */
package coroutines.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

final class FlowReduce {
    static <T> Object first(Flow<? extends T> source, Continuation<? super T> continuation) {
        return FlowKt.first(source, continuation);
    }

    static <T> Object firstMatching(Flow<? extends T> source, Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> predicate,
            Continuation<? super T> continuation) {
        return FlowKt.first(source, predicate, continuation);
    }
}
