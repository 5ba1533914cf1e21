/*
 * Fetches an HTTP response for a song's URL, returning null instead of throwing on any failure,
 * such as a null or malformed URL.
 */
package media;

import java.net.URL;

import app.slideshow.HttpRequest;

public class HttpFetcher
{

    public  static HttpRequest.HttpResponse fetchResponse(SongInfo song) {
        return fetchUrl(song.getUrl());
    }

    public  static HttpRequest.HttpResponse fetchUrl(String url) {
        try {
            HttpRequest request = new HttpRequest(new URL(url));
            return request.execute();
        } catch (Exception e) {
        }
        return null;
    }
}
