package ads.adapter;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;

import d.d.b.b.a.l.a;

/**
 * Forwards the ad metadata of the adapter's ad to the adapter's listener
 * when it changes.
 */
public final class AdMetadataBridge extends a {

  public final AbstractAdViewAdapter adapter;

  public AdMetadataBridge(AbstractAdViewAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void f() {
    // Both the ad and the listener must exist; if either is missing, this metadata change is
    // dropped.
    if (AbstractAdViewAdapter.zzb(adapter) == null ||
        AbstractAdViewAdapter.zza(adapter) == null) {
      return;
    }
    Bundle adMetadata = AbstractAdViewAdapter.zzb(adapter).getAdMetadata();
    AbstractAdViewAdapter.zza(adapter).J(adMetadata);
  }
}
