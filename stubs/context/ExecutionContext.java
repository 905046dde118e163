// Stand-in for the coroutine library's context: its elements by key.
package context;

import java.util.Map;

public class ExecutionContext {

    private final Map<Object, Object> elements;

    public ExecutionContext(Map<Object, Object> elements) {
        this.elements = elements;
    }

    public Object get(Object key) {
        return elements.get(key);
    }
}
