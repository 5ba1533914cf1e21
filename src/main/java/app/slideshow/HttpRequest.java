/*
 * Performs an HTTP request on a base URL with a URL-encoded query string built from stored
 * name/value params, and follows up to five redirect responses itself. execute returns an
 * HttpResponse carrying the final status code, the content length and, only for 200, the open body
 * stream. On other codes the connection is already disconnected and the stream is null.
 */
package app.slideshow;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class HttpRequest {
    private URL baseUrl;
    /**
     * A flat list that alternates names and values: each even index holds a name, and the odd
     * index after it holds that name's value.
     */
    private ArrayList params;

    public HttpRequest(URL url) {
        this(url, 20);
    }

    public HttpRequest(URL url, int initialCapacity) {
        baseUrl = url;
        params = new ArrayList(initialCapacity);
    }

    private static String encodeParams(ArrayList params) {
        StringBuffer buf = new StringBuffer(256);
        int count = params.size();
        Object[] objar = new Object[count];
        params.toArray(objar);

        // Example: [a, 1, b, x y] encodes to a=1&b=x+y. Values are cast to String, so any value
        // that is not a File must be a String.
        for (int i = 0; i < count; i++) {
            try {
                // Params are stored as name/value pairs; pairs with a File value are left out

                if (! (objar[i + 1] instanceof File)) {
                    buf.append( URLEncoder.encode( (String) objar[i], "UTF-8") );
                    buf.append('=');
                    // ++i consumes the value, so the loop's own increment moves on to the next
                    // name.
                    buf.append( URLEncoder.encode( (String) objar[++i], "UTF-8"));

                    if ((i + 1) < count) {
                        buf.append('&');
                    }

                } else {
                    ++i;
                }

            } catch (UnsupportedEncodingException e) {
            }
        }

        return buf.toString();
    }

    public HttpResponse execute() throws IOException {
        URL url;
        HttpURLConnection conn;
        InputStream instream = null;
        int responceCode = HttpURLConnection.HTTP_NOT_FOUND;
        String queryString = "";
        int contentLength = 0;
        boolean needRedirect;
        int redirectCount = 0;

        if (params.size() > 0) {
            queryString = "?" + encodeParams(params);
        }

        // Built once. Each redirect replaces url entirely.
        url = new URL(baseUrl.toExternalForm() + queryString);

        do {
            needRedirect = false;

            // Connect to remote server.
            conn = (HttpURLConnection) url.openConnection();
            // Ten-second connect and read timeouts. A timeout surfaces as an IOException from
            // execute.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            // getResponseCode sends the request, and network failures throw out of execute.
            responceCode = conn.getResponseCode();
            switch (responceCode) {
                case HttpURLConnection.HTTP_OK:
                    // The connection stays open on 200 because the returned stream reads from it,
                    // so the caller must close that stream.
                    instream = conn.getInputStream();
                    contentLength = conn.getContentLength();
                    needRedirect = false;
                    break;

                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                    // Get the new location
                    String location = conn.getHeaderField("Location");
                    // A relative location is resolved against the URL that answered; with none,
                    // the redirect code is returned like any other code.
                    if (location == null) {
                        conn.disconnect();
                        break;
                    }
                    url = new URL(url, location);
                    needRedirect = true;

                    conn.disconnect();
                    redirectCount++;
                    break;

                default:
                    conn.disconnect();
            }

            // Give up after too many redirects
            if (redirectCount > 5 && needRedirect) {
                needRedirect = false;
                responceCode = HttpURLConnection.HTTP_NOT_FOUND;
                instream = null;
            }

        } while (needRedirect);

        return new HttpResponse(responceCode, contentLength, instream);
    }

    /**
     * This is an inner, non-static class, so it can only be created with an enclosing HttpRequest
     * instance.
     */
    public class HttpResponse {
        private int responseCode;
        private int contentLength;
        private InputStream stream;

        public HttpResponse(int responseCode, int contentLength, InputStream stream) {
            this.responseCode = responseCode;
            this.contentLength = contentLength;
            this.stream = stream;
        }

        public int getContentLength() {
            return contentLength;
        }

        public InputStream getStream() {
            return stream;
        }

        public int getResponseCode() {
            return responseCode;
        }
    }
}
