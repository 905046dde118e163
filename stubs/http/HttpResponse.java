// Stand-in for the HTTP library's response, with the builder that copies one.
package http;

public class HttpResponse {

    public final HttpBody body;
    public final HttpResponse networkResponse;
    public final HttpResponse cacheResponse;
    public final HttpResponse priorResponse;

    public HttpResponse(HttpBody body, HttpResponse networkResponse, HttpResponse cacheResponse, HttpResponse priorResponse) {
        this.body = body;
        this.networkResponse = networkResponse;
        this.cacheResponse = cacheResponse;
        this.priorResponse = priorResponse;
    }

    public static class Builder {

        public HttpBody body;
        private final HttpResponse response;

        public Builder(HttpResponse response) {
            this.response = response;
            body = response.body;
        }

        public HttpResponse build() {
            return new HttpResponse(body, response.networkResponse, response.cacheResponse, response.priorResponse);
        }
    }
}
