// Stand-in for the HTTP library's body that keeps only the content type and length; it has no
// bytes to read.
package httputil;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class StrippedBody extends ResponseBody {

    private final MediaType contentType;
    private final long contentLength;

    public StrippedBody(MediaType contentType, long contentLength) {
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public BufferedSource source() {
        throw new IllegalStateException("Stripped body: only its type and length are kept");
    }
}
