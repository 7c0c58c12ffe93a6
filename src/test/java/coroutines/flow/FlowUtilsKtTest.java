/*
 * Tests the FlowUtilsKt helpers from Java, running each suspending call inside runBlocking and
 * checking what the list-backed collector received, what was returned or what was thrown. values
 * gives a cold flow that emits its arguments and, if asked, then throws, so a test can produce
 * either clean completion or an upstream failure. The collected list belongs to one test instance
 * and accumulates across the calls within that test.
 */
package coroutines.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.junit.Test;

public class FlowUtilsKtTest {
    private final List<Object> collected = new ArrayList<>();
    private final FlowCollector<Object> collector = (value, continuation) -> {
        collected.add(value);
        return Unit.INSTANCE;
    };

    /**
     * T is inferred at each call, such as Integer for first or Throwable for collectCatching, and
     * runBlocking's result is returned unchecked as that type.
     */
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    private static Flow<Integer> values(boolean fail, Integer... values) {
        return FlowUtilsKt.flow((collector, continuation) -> {
            for (Integer value : values) {
                collector.emit(value, continuation);
            }
            if (fail) {
                throw new IllegalStateException("upstream");
            }
            return Unit.INSTANCE;
        });
    }

    @Test
    public void flowEmitsAWholeFlowThroughEmitAll() throws Exception {
        // ensureActive passes because nothing is cancelled, then emitAll forwards 4 and 5 from the
        // inner flow.
        run((scope, continuation) -> FlowUtilsKt.<Integer>flow((inner, c) -> {
            FlowUtilsKt.ensureActive(inner);
            return FlowUtilsKt.emitAll(inner, values(false, 4, 5), c);
        }).collect(collector, continuation));
        assertEquals(Arrays.asList(4, 5), collected);
    }

    @Test
    public void takeWhileStopsAtTheFirstValueThatFails() throws Exception {
        // 1 and 2 pass, then 3 fails value < 3 and ends the flow, so the trailing 1 is dropped
        // even though it would pass.
        run((scope, continuation) -> FlowUtilsKt.takeWhile(values(false, 1, 2, 3, 1), (value, c) -> value < 3).collect(collector, continuation));
        assertEquals(Arrays.asList(1, 2), collected);
    }

    @Test
    public void firstAndFirstMatchingFailWithoutAValue() throws Exception {
        assertEquals(7, (int) run((scope, continuation) -> FlowUtilsKt.first(values(false, 7, 8), continuation)));
        assertEquals(8, (int) run((scope, continuation) -> FlowUtilsKt.firstMatching(values(false, 7, 8, 9), (value, c) -> value > 7, continuation)));
        // An empty flow gives first nothing to return; the next case fails because 7 is not above
        // 7.
        assertThrows(NoSuchElementException.class, () -> run((scope, continuation) -> FlowUtilsKt.first(values(false), continuation)));
        assertThrows(NoSuchElementException.class,
                () -> run((scope, continuation) -> FlowUtilsKt.firstMatching(values(false, 7), (value, c) -> value > 7, continuation)));
    }

    @Test
    public void upstreamErrorsAreCaughtAndDownstreamErrorsPassThrough() throws Exception {
        run((scope, continuation) -> FlowUtilsKt.<Object>catchErrors(values(true, 1, 2), (inner, error, c) -> inner.emit(error.getMessage(), c))
                .collect(collector, continuation));
        // collected already holds 1, 2 and the fallback message from the call above; this call
        // adds 3 and returns the upstream error.
        Throwable error = run((scope, continuation) -> FlowUtilsKt.collectCatching(values(true, 3), collector, continuation));
        assertEquals(Arrays.asList(1, 2, "upstream", 3), collected);
        assertEquals("upstream", error.getMessage());

        FlowCollector<Integer> failing = (value, continuation) -> {
            throw new IllegalArgumentException("downstream");
        };
        // The collector's own exception is not handed to the catch action, so the AssertionError
        // never fires and the IllegalArgumentException escapes.
        assertThrows(IllegalArgumentException.class, () -> run((scope, continuation) -> FlowUtilsKt.catchErrors(values(false, 1), (inner, e, c) -> {
            throw new AssertionError("downstream error caught");
        }).collect(failing, continuation)));
        assertThrows(IllegalArgumentException.class, () -> run((scope, continuation) -> FlowUtilsKt.collectCatching(values(false, 1), failing, continuation)));
    }
}
