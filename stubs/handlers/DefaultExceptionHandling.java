// Stand-in for the coroutine library's default handling: the thread's uncaught-exception handler.
package handlers;

import kotlin.coroutines.CoroutineContext;

public class DefaultExceptionHandling {

    public static void handle(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
