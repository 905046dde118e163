// Stand-in for the language runtime's helper that adds a suppressed exception.
package throwables;

public enum SuppressedSupport {
    INSTANCE;

    public void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
