/*
 * Checks both ad bridges against a Mockito listener installed on a fresh anonymous
 * AbstractAdViewAdapter. The first test fires every AdListenerBridge event and then v0, expecting
 * S after v0 and a cleared listener; verify's default of one call plus verifyNoMoreInteractions
 * proves each listener method was reached exactly once. The second test shows that
 * AdMetadataBridge.f passes the very same Bundle to J, and that nothing is forwarded when the ad
 * is null or the listener has been cleared.
 */
package ads.adapter;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.*;

import android.os.Bundle;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.ads.mediation.AbstractAdViewAdapter.Listener;
import d.d.b.b.a.l.b_2;
import org.junit.jupiter.api.Test;

class AdBridgeTest {
  final Bundle metadata = new Bundle();
  final Listener listener = mock(Listener.class);

  AbstractAdViewAdapter adapter(AbstractAdViewAdapter.Ad ad) {
    // An empty anonymous subclass, because the class is abstract; every adapter made here gets the
    // shared mock.
    AbstractAdViewAdapter adapter = new AbstractAdViewAdapter(ad) {};
    AbstractAdViewAdapter.zza(adapter, listener);
    return adapter;
  }

  @Test
  void everyEventReachesTheListenerAndV0ClearsItAfterNotifying() {
    AbstractAdViewAdapter adapter = adapter(() -> metadata);
    AdListenerBridge bridge = new AdListenerBridge(adapter);
    b_2 item = new b_2();
    bridge.o0(3); bridge.K(); bridge.M(); bridge.A0(); bridge.L0(item); bridge.B0(); bridge.K0();
    verify(listener).M(adapter, 3);
    verify(listener).Q(adapter);
    verify(listener).L(adapter);
    verify(listener).N(adapter);
    verify(listener).K(adapter, item);
    verify(listener).P(adapter);
    verify(listener).R(adapter);
    bridge.v0();
    verify(listener).S(adapter);
    assertNull(AbstractAdViewAdapter.zza(adapter));
    verifyNoMoreInteractions(listener);
  }

  @Test
  void metadataIsForwardedAndDroppedWithoutAdOrListener() {
    metadata.putString("placement", "rewarded");
    AbstractAdViewAdapter adapter = adapter(() -> metadata);
    new AdMetadataBridge(adapter).f();
    verify(listener).J(same(metadata));

    new AdMetadataBridge(adapter(null)).f();
    AbstractAdViewAdapter.zza(adapter, null);
    new AdMetadataBridge(adapter).f();
    verifyNoMoreInteractions(listener);
  }
}
