// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
// Why an ad did not load.
package ads;

public class AdLoadError {
    private final String details;

    public AdLoadError(String details) {
        this.details = details;
    }

    public String getDetails() {
        return details;
    }
}
