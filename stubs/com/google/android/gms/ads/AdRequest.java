// Stand-in for Google Mobile Ads' AdRequest: no ads, no network.
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * A request for an ad. The stand-in asks no server, so it keeps no options.
 */
public class AdRequest {

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
