// Stand-in for the coroutine library's exception handler, found in a context under Key.INSTANCE.
package handlers;

import context.ExecutionContext;

public interface ExceptionHandler {

    void handleException(ExecutionContext context, Throwable exception);

    final class Key {
        public static final Key INSTANCE = new Key();
    }
}
