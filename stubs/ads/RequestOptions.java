// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
package ads;

public class RequestOptions {

    public static class Builder {
        public RequestOptions build() {
            return new RequestOptions();
        }
    }
}
