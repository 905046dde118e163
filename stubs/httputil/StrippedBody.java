// Stand-in for the HTTP library's body that keeps only the content type and length.
package httputil;

import http.ContentType;
import http.HttpBody;

public class StrippedBody extends HttpBody {

    private final ContentType contentType;
    private final long contentLength;

    public StrippedBody(ContentType contentType, long contentLength) {
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    @Override
    public ContentType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }
}
