// Stand-in for the ad SDK's mediation adapter (the SDK is not served by any registry): it holds
// the adapter's listener and its ad, reached through the SDK's static accessors.
package com.google.ads.mediation;

import android.os.Bundle;

import d.d.b.b.a.l.b_2;

public abstract class AbstractAdViewAdapter {
    /** The adapter's listener, as the SDK's bridges call it. */
    public interface Listener {
        void S(AbstractAdViewAdapter adapter);

        void M(AbstractAdViewAdapter adapter, int errorCode);

        void Q(AbstractAdViewAdapter adapter);

        void L(AbstractAdViewAdapter adapter);

        void N(AbstractAdViewAdapter adapter);

        void K(AbstractAdViewAdapter adapter, b_2 item);

        void P(AbstractAdViewAdapter adapter);

        void R(AbstractAdViewAdapter adapter);

        void J(Bundle adMetadata);
    }

    /** The adapter's ad. */
    public interface Ad {
        Bundle getAdMetadata();
    }

    private Listener listener;
    private final Ad ad;

    protected AbstractAdViewAdapter(Ad ad) {
        this.ad = ad;
    }

    public static Listener zza(AbstractAdViewAdapter adapter) {
        return adapter.listener;
    }

    public static void zza(AbstractAdViewAdapter adapter, Listener listener) {
        adapter.listener = listener;
    }

    public static Ad zzb(AbstractAdViewAdapter adapter) {
        return adapter.ad;
    }
}
