// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
package adsetup;

public class InitStatus {
}
