// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
// Style of a native ad template.
package styles;

public class AdStyle {

    public static class Builder {
        public AdStyle build() {
            return new AdStyle();
        }
    }
}
