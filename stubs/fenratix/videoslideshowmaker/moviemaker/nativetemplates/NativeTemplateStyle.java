// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
// Style of a native ad template.
package fenratix.videoslideshowmaker.moviemaker.nativetemplates;

public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
