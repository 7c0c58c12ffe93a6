/*
 * Exposes FlowKt's catch operator and its catchImpl helper to Java. catchErrors gives a flow whose
 * upstream exceptions go to the action, which may emit fallbacks. collectCatching collects into
 * the collector and completes with the upstream Throwable, while exceptions from the collector
 * itself are rethrown, as FlowUtilsKtTest asserts.
 */
package coroutines.flow;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

final class FlowErrors {
    /** FlowKt.catch: its name is a Java keyword, so it is found by name. */
    private static final MethodHandle CATCH;

    static {
        try {
            // publicLookup sees only public members; a failure here throws
            // ExceptionInInitializerError, so later uses of the class fail with
            // NoClassDefFoundError.
            CATCH = MethodHandles.publicLookup().findStatic(FlowKt.class, "catch",
                    MethodType.methodType(Flow.class, Flow.class, Function3.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> Flow<T> catchErrors(Flow<? extends T> source,
            Function3<? super FlowCollector<? super T>, ? super Throwable, ? super Continuation<? super Unit>, ? extends Object> action) {
        try {
            // Unchecked exceptions pass through unchanged; only a checked Throwable is wrapped in
            // IllegalStateException.
            return (Flow<T>) CATCH.invoke(source, action);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> Object collectCatching(Flow<? extends T> source, FlowCollector<? super T> collector, Continuation<? super Throwable> continuation) {
        return FlowKt.catchImpl(source, collector, continuation);
    }
}
