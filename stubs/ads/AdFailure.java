// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
// Why a full-screen ad could not be shown.
package ads;

public class AdFailure {
    private final String message;

    public AdFailure(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
