/*
 * Static helpers with no shared state: route a coroutine failure to the context's exception
 * handler or to default handling, find a position among segment offsets, hex-encode bytes, and
 * call a listener held in an AtomicReference. When the handler itself fails,
 * handleCoroutineException uses addSuppressedException to keep the original error attached. The
 * listener call logs remote and null-pointer failures. The two instance callbacks have empty
 * bodies.
 */
package app.helpers;

import android.os.RemoteException;

import adsinternal.AdLog;
import adsinternal.ListenerInvocation;

import bytes.SegmentedBytes;

import handlers.DefaultExceptionHandling;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public class CoroutineUtils {
    /**
     * Uses the context's CoroutineExceptionHandler when there is one. If the handler throws, its error
     * wraps the original, the original is attached as suppressed, and default handling takes over.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerError) {
            // When the handler rethrows the exact exception it was given, that exception is passed
            // on as is instead of being wrapped.
            if (exception != handlerError) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                addSuppressedException(runtimeException, exception);
                exception = runtimeException;
            }
            DefaultExceptionHandling.handle(context, exception);
            return;
        }
        // Reached when the context has no CoroutineExceptionHandler.
        DefaultExceptionHandling.handle(context, exception);
    }

    // Binary search for pos + 1 in the offsets; returns the match or the insertion point
    public static final int binarySearchIndex(SegmentedBytes bytes, int pos) {
        int[] offsets = bytes.offsets;
        int key = pos + 1;
        // Only the first segments.length offsets are searched, and they must be in ascending order
        // for the search to be correct.
        int length = bytes.segments.length;
        int low = 0;
        int high = length - 1;
        int index;
        while (true) {
            if (low > high) {
                index = -low - 1;
                break;
            }
            int mid = (low + high) >>> 1;
            int midValue = offsets[mid];
            if (midValue < key) {
                low = mid + 1;
            } else if (midValue > key) {
                high = mid - 1;
            } else {
                index = mid;
                break;
            }
        }
        // A miss yields -low-1, and ~ turns that back into low. With offsets {3, 7, 10}, pos 2
        // matches 3 at index 0 and returns 0. Pos 3 looks for 4, misses, and returns 1.
        return index >= 0 ? index : ~index;
    }

    public static final void addSuppressedException(Throwable throwable, Throwable exception) {
        // Throwable.addSuppressed throws IllegalArgumentException when asked to suppress itself,
        // so the same object is skipped.
        if (throwable != exception) {
            throwable.addSuppressed(exception);
        }
    }

    public static String toHexString(byte[] bytes) {
        int length = bytes.length;

        StringBuilder sb = new StringBuilder(length + length);
        for (byte value : bytes) {
            // Masking gives 0 to 255, so negative bytes index the digit string correctly: -1
            // becomes 255 and encodes as "ff", and 10 encodes as "0a". An empty array gives an
            // empty string.
            int unsigned = value & 255;
            sb.append("0123456789abcdef".charAt(unsigned >> 4));
            sb.append("0123456789abcdef".charAt(unsigned & 15));
        }
        return sb.toString();
    }

    public static void invokeListener(AtomicReference reference, ListenerInvocation invocation) {
        Object listener = reference.get();
        if (listener == null) {
            return;
        }
        // Only RemoteException and NullPointerException are logged and swallowed. Any other
        // exception from the invocation reaches the caller, and an unset reference makes the whole
        // call a no-op.
        try {
            invocation.invoke(listener);
        } catch (RemoteException exception) {
            AdLog.error("#007 Could not call remote method.", exception);
        } catch (NullPointerException exception) {
            AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", exception);
        }
    }

    public void onEnabled(boolean enabledAll) {
    }

    public void onDisabled(boolean disabledAll) {
    }
}
