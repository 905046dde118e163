// Stand-in for the HTTP library's response body.
package http;

public abstract class HttpBody {

    public abstract ContentType contentType();

    public abstract long contentLength();
}
