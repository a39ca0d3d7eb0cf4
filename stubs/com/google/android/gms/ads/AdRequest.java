// Stand-in for the AdMob SDK (not served here, and no ad server to reach): every load fills at once.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
