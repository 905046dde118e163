/*
 * Robolectric tests for CoroutineUtils: where handleCoroutineException sends a failure,
 * binarySearchIndex's segment lookup over SegmentedBytes, hex formatting, and invokeListener's
 * logging. Failures reaching no context handler are caught by replacing the current thread's
 * uncaught-exception handler. contextWith installs that handler and tearDown clears it, so later
 * tests see the default again.
 */
package app.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;
import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import bytes.SegmentedBytes;
import java.util.function.BiConsumer;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

@RunWith(RobolectricTestRunner.class)
public class CoroutineUtilsTest {

    /**
     * JUnit builds a new instance per test method, so this list starts empty in each test.
     */
    private final List<Throwable> uncaught = new ArrayList<>();

    private CoroutineContext contextWith(BiConsumer<CoroutineContext, Throwable> handler) {
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // A null handler gives a context without an exception handler, forcing the fallback to the
        // thread's uncaught handler.
        return handler == null ? EmptyCoroutineContext.INSTANCE
                : CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, e) -> {
                    handler.accept(context, e);
                    // The Kotlin function type needs a Unit result.
                    return Unit.INSTANCE;
                });
    }

    @After
    public void tearDown() {
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    @Test
    public void exceptionGoesToContextHandlerElseDefault() {
        List<Throwable> handled = new ArrayList<>();
        Exception failure = new IllegalStateException("fallo");
        CoroutineUtils.handleCoroutineException(contextWith((context, e) -> handled.add(e)), failure);
        assertEquals(Collections.singletonList(failure), handled);
        assertTrue(uncaught.isEmpty());

        // With no context handler the same failure reaches the thread handler, and the earlier
        // handled list is untouched.
        CoroutineUtils.handleCoroutineException(contextWith(null), failure);
        assertEquals(Collections.singletonList(failure), uncaught);
    }

    @Test
    public void throwingHandlerWrapsOtherErrorsButPassesTheSameOneOn() {
        Exception failure = new IllegalStateException("fallo");
        RuntimeException handlerError = new IllegalArgumentException("handler");
        // A handler that throws a different error makes the thread receive a new throwable. Its
        // cause is that error, and it carries the original failure as suppressed.
        CoroutineUtils.handleCoroutineException(contextWith((context, e) -> { throw handlerError; }), failure);
        Throwable wrapped = uncaught.get(0);
        assertSame(handlerError, wrapped.getCause());
        assertArrayEquals(new Throwable[]{failure}, wrapped.getSuppressed());

        uncaught.clear();
        RuntimeException same = new IllegalStateException("igual");
        // A handler rethrowing the very failure it got passes it on unchanged with nothing
        // suppressed; Throwable.addSuppressed rejects the throwable itself.
        CoroutineUtils.handleCoroutineException(contextWith((context, e) -> { throw same; }), same);
        assertEquals(Collections.singletonList(same), uncaught);
        assertEquals(0, same.getSuppressed().length);
    }

    @Test
    public void binarySearchIndexFindsSegmentOfPosition() {
        // Segment lengths 3, 2 and 4 cover positions 0–2, 3–4 and 5–8. So 2 is the last position
        // of segment 0, 3 the first of segment 1, and 8 the last of segment 2.
        SegmentedBytes bytes = new SegmentedBytes(new byte[3], new byte[2], new byte[4]);
        assertEquals(0, CoroutineUtils.binarySearchIndex(bytes, 0));
        assertEquals(0, CoroutineUtils.binarySearchIndex(bytes, 2));
        assertEquals(1, CoroutineUtils.binarySearchIndex(bytes, 3));
        assertEquals(2, CoroutineUtils.binarySearchIndex(bytes, 8));
    }

    @Test
    public void toHexStringMasksNegativeBytes() {
        // Each byte gives two lowercase digits of its unsigned value, so -1 yields "ff" and 0x0F
        // keeps its leading zero.
        assertEquals("0fa0ff", CoroutineUtils.toHexString(new byte[]{0x0F, (byte) 0xA0, -1}));
    }

    @Test
    public void invokeListenerSkipsEmptyReferenceAndLogsFailures() {
        List<Object> invoked = new ArrayList<>();
        // An empty reference means the listener is never called.
        CoroutineUtils.invokeListener(new AtomicReference<>(), invoked::add);
        assertTrue(invoked.isEmpty());

        CoroutineUtils.invokeListener(new AtomicReference<>("oyente"), invoked::add);
        assertEquals(Collections.singletonList("oyente"), invoked);

        // A RemoteException is logged at ERROR and any other exception at WARN, both under tag
        // "Ads" in call order. Neither escapes invokeListener.
        CoroutineUtils.invokeListener(new AtomicReference<>("oyente"), l -> { throw new RemoteException(); });
        CoroutineUtils.invokeListener(new AtomicReference<>("oyente"), l -> { throw new NullPointerException(); });
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        assertEquals(Log.ERROR, logs.get(0).type);
        assertTrue(logs.get(0).throwable instanceof RemoteException);
        assertEquals(Log.WARN, logs.get(1).type);
        assertTrue(logs.get(1).throwable instanceof NullPointerException);
    }
}
