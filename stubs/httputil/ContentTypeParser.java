// Stand-in for the HTTP library's media type parser; OkHttp parses.
package httputil;

import http.ContentType;

import okhttp3.MediaType;

public class ContentTypeParser {

    public static ContentType parse(String value) {
        return new ContentType(MediaType.get(value));
    }
}
