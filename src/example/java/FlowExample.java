/*
 * Runs the FlowUtilsKt helpers from Java on a fixed four-value flow and on a two-value flow that
 * then fails, each case inside its own runBlocking call. Each case prints its label, the emitted
 * values and then any returned result or thrown exception on one line. Both flows are cold, so
 * every case collects from the start.
 */
import coroutines.flow.FlowUtilsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** The flow example: FlowUtilsKt on a few values, run from Java with runBlocking. */
public class FlowExample {
    /**
     * Returns Unit.INSTANCE at once, so emitting never suspends, and the values print
     * space-separated on the label's line.
     */
    private static final FlowCollector<Object> PRINT = (value, continuation) -> {
        System.out.print(value + " ");
        return Unit.INSTANCE;
    };

    private static void run(String what, Function2<CoroutineScope, Continuation<? super Object>, Object> block) throws InterruptedException {
        System.out.print(what + ": ");
        try {
            Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
            // Collecting ends in Unit, which prints only the line break; first, firstMatching and
            // collectCatching print their returned value or Throwable instead.
            System.out.println(result == Unit.INSTANCE ? "" : result);
        } catch (RuntimeException e) {
            // A thrown failure ends the line instead, for example the NoSuchElementException when
            // no value exceeds 1000.
            System.out.println(e);
        }
    }

    private static Flow<Integer> values(boolean fail, Integer... values) {
        return FlowUtilsKt.flow((collector, continuation) -> {
            for (Integer value : values) {
                collector.emit(value, continuation);
            }
            if (fail) {
                throw new IllegalStateException("sensor offline");
            }
            return Unit.INSTANCE;
        });
    }

    public static void main(String[] args) throws InterruptedException {
        Flow<Integer> steps = values(false, 120, 340, 560, 90);
        run("flow", (scope, continuation) -> steps.collect(PRINT, continuation));
        // Prints 120 340: 560 fails the test and ends collection, so the later 90 is never
        // reached.
        run("takeWhile < 500", (scope, continuation) -> FlowUtilsKt.takeWhile(steps, (value, c) -> value < 500).collect(PRINT, continuation));
        run("first", (scope, continuation) -> FlowUtilsKt.first(steps, continuation));
        run("firstMatching > 300", (scope, continuation) -> FlowUtilsKt.firstMatching(steps, (value, c) -> value > 300, continuation));
        run("firstMatching > 1000", (scope, continuation) -> FlowUtilsKt.firstMatching(steps, (value, c) -> value > 1000, continuation));
        Flow<Integer> failing = values(true, 1, 2);
        run("catchErrors with a fallback", (scope, continuation) -> FlowUtilsKt.<Object>catchErrors(failing,
                (collector, error, c) -> collector.emit("fallback after " + error.getMessage(), c)).collect(PRINT, continuation));
        // Prints 1 2 and then the returned IllegalStateException, since the upstream error is
        // handed back rather than thrown.
        run("collectCatching returns", (scope, continuation) -> FlowUtilsKt.collectCatching(failing, PRINT, continuation));
        run("emitAll", (scope, continuation) -> FlowUtilsKt.<Integer>flow((collector, c) -> {
            FlowUtilsKt.ensureActive(collector);
            return FlowUtilsKt.emitAll(collector, steps, c);
        }).collect(PRINT, continuation));
    }
}
