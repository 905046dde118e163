// Stand-in for the coroutine library's default handling: the thread's uncaught-exception handler.
package handlers;

import context.ExecutionContext;

public class DefaultExceptionHandling {

    public static void handle(ExecutionContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
