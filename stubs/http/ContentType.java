// Stand-in for the HTTP library's media type; holds OkHttp's.
package http;

import okhttp3.MediaType;

public class ContentType {

    public final MediaType mediaType;

    public ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
