// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
// A banner view that stays empty: loadAd finds no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the empty banner takes no room from the screen it sits in
        setMeasuredDimension(0, 0);
    }

    public void loadAd(AdRequest request) {
        // no ad to load: the banner stays empty
    }

    public void destroy() {
        // nothing was loaded, so nothing to release
    }
}
