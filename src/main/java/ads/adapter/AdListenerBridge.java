/*
 * Implements each d_2 callback by fetching the object that AbstractAdViewAdapter.zza returns for
 * the held adapter and calling one of its methods with that adapter, passing along the error code
 * or ad unit when the callback supplies one; v0 also calls the two-argument zza with null.
 */
package ads.adapter;

import com.google.ads.mediation.AbstractAdViewAdapter;

import d.d.b.b.a.l.d_2;

/**
 * Forwards ad events to the adapter's listener.
 */
public final class AdListenerBridge implements d_2 {

  public final AbstractAdViewAdapter adapter;

  public AdListenerBridge(AbstractAdViewAdapter mAdapter) {
     adapter = mAdapter;
  }

  @Override
  public final void v0() {
    AbstractAdViewAdapter.zza(adapter).S(adapter);
    // Comes after the forwarding call, so that call still reaches the object zza returned before
    // null is passed here.
    AbstractAdViewAdapter.zza(adapter, null);
  }

  @Override
  public final void o0(int errorCode) {
    AbstractAdViewAdapter.zza(adapter).M(adapter, errorCode);
  }

  @Override
  public final void K() {
    AbstractAdViewAdapter.zza(adapter).Q(adapter);
  }

  @Override
  public final void M() {
    AbstractAdViewAdapter.zza(adapter).L(adapter);
  }

  @Override
  public final void A0() {
    AbstractAdViewAdapter.zza(adapter).N(adapter);
  }

  @Override
  public final void L0(d.d.b.b.a.l.b_2 adUnit) {
    AbstractAdViewAdapter.zza(adapter).K(adapter, adUnit);
  }

  @Override
  public final void B0() {
    AbstractAdViewAdapter.zza(adapter).P(adapter);
  }

  @Override
  public final void K0() {
    AbstractAdViewAdapter.zza(adapter).R(adapter);
  }

}
