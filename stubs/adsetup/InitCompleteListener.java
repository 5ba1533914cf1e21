// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
package adsetup;

public interface InitCompleteListener {
    void onInitComplete(InitStatus status);
}
