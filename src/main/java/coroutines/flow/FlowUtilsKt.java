/*
 * Java-callable facade over Kotlin Flow helpers. Each static method passes its arguments unchanged
 * to a method of the same name in FlowErrors, FlowLimits, FlowEmitters, FlowCancellation,
 * FlowReduce or FlowBuilders, and returns that result as is. Methods with a trailing Continuation
 * follow the Kotlin suspend-function convention, so their Object result is either the value or the
 * coroutine-suspended marker.
 */
package coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;

/**
 * @description:  Flow 拓展工具类
 */
public final class FlowUtilsKt {
    /**
     * The action is a suspend lambda that takes the downstream collector and the caught Throwable.
     * It is typed as a Function3 whose last argument is its Continuation.
     */
    @NotNull
    public static final <T> Flow<T> catchErrors(@NotNull Flow<? extends T> source,
            @NotNull Function3<? super FlowCollector<? super T>, ? super Throwable, ? super Continuation<? super Unit>, ? extends Object> action) {
        return FlowErrors.catchErrors(source, action);
    }

    /**
     * Its Continuation is typed over Throwable, not T, so the value this call finally yields is a
     * Throwable rather than an element of the flow.
     */
    public static final <T> Object collectCatching(@NotNull Flow<? extends T> source, @NotNull FlowCollector<? super T> collector,
            @NotNull Continuation<? super Throwable> continuation) {
        return FlowErrors.collectCatching(source, collector, continuation);
    }

    /**
     * The predicate is a suspend function from an element to Boolean, written as a Function2 whose
     * second argument is its Continuation.
     */
    @NotNull
    public static final <T> Flow<T> takeWhile(@NotNull Flow<? extends T> source,
            @NotNull Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> predicate) {
        return FlowLimits.takeWhile(source, predicate);
    }

    public static final <T> Object emitAll(@NotNull FlowCollector<? super T> collector, @NotNull Flow<? extends T> source,
            @NotNull Continuation<? super Unit> continuation) {
        return FlowEmitters.emitAll(collector, source, continuation);
    }

    /**
     * This is the only delegate here that neither suspends nor returns a value.
     */
    public static final void ensureActive(@NotNull FlowCollector<?> collector) {
        FlowCancellation.ensureActive(collector);
    }

    public static final <T> Object first(@NotNull Flow<? extends T> source, @NotNull Continuation<? super T> continuation) {
        return FlowReduce.first(source, continuation);
    }

    public static final <T> Object firstMatching(@NotNull Flow<? extends T> source,
            @NotNull Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> predicate,
            @NotNull Continuation<? super T> continuation) {
        return FlowReduce.firstMatching(source, predicate, continuation);
    }

    @NotNull
    public static final <T> Flow<T> flow(@NotNull Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return FlowBuilders.flow(block);
    }
}
