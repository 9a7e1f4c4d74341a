/*
 * Wires a printing listener into an AbstractAdViewAdapter, then drives AdListenerBridge and
 * AdMetadataBridge against that one shared adapter, printing each call before making it so the
 * output pairs every call with what the listener received. The adapter's ad is a lambda that
 * returns a single Bundle. The order matters: v0 comes last among the events because it notifies
 * the listener and then clears it, so the second f() shows that a metadata change is then dropped
 * and prints nothing.
 */
package ads.example;

import ads.adapter.AdListenerBridge;
import ads.adapter.AdMetadataBridge;
import android.os.Bundle;
import com.google.ads.mediation.AbstractAdViewAdapter;
import d.d.b.b.a.l.b_2;

/** Calls the ad adapter's two listeners as the ad SDK does; the adapter's listener prints what reaches it. */
public final class AdAdapterExample {
  static void print(String method, Object... args) {
    System.out.println("  listener." + method + java.util.Arrays.toString(args));
  }

  public static void main(String[] args) {
    Bundle metadata = new Bundle();
    metadata.putString("placement", "rewarded");
    // The overridden toString makes the printed listener arguments read as "adapter" instead of an
    // identity hash.
    AbstractAdViewAdapter adapter = new AbstractAdViewAdapter(() -> metadata) {
      @Override
      public String toString() {
        return "adapter";
      }
    };
    // zza with two arguments installs the listener that both bridges reach through the adapter, so
    // it has to run before any bridge call.
    AbstractAdViewAdapter.zza(adapter, new AbstractAdViewAdapter.Listener() {
      @Override
      public void S(AbstractAdViewAdapter a) {
        print("S", a);
      }

      @Override
      public void M(AbstractAdViewAdapter a, int errorCode) {
        print("M", a, errorCode);
      }

      @Override
      public void Q(AbstractAdViewAdapter a) {
        print("Q", a);
      }

      @Override
      public void L(AbstractAdViewAdapter a) {
        print("L", a);
      }

      @Override
      public void N(AbstractAdViewAdapter a) {
        print("N", a);
      }

      @Override
      public void K(AbstractAdViewAdapter a, b_2 item) {
        print("K", a, item);
      }

      @Override
      public void P(AbstractAdViewAdapter a) {
        print("P", a);
      }

      @Override
      public void R(AbstractAdViewAdapter a) {
        print("R", a);
      }

      @Override
      public void J(Bundle adMetadata) {
        print("J", adMetadata);
      }
    });
    AdListenerBridge events = new AdListenerBridge(adapter);
    AdMetadataBridge metadataChanges = new AdMetadataBridge(adapter);
    b_2 item = new b_2();
    System.out.println("SDK: o0(3)");
    events.o0(3);
    System.out.println("SDK: K()");
    events.K();
    System.out.println("SDK: M()");
    events.M();
    System.out.println("SDK: A0()");
    events.A0();
    System.out.println("SDK: L0(" + item + ")");
    events.L0(item);
    System.out.println("SDK: B0()");
    events.B0();
    System.out.println("SDK: K0()");
    events.K0();
    System.out.println("SDK: f() with the listener and ad set");
    metadataChanges.f();
    System.out.println("SDK: v0()");
    events.v0();
    // zza with one argument reads the listener back; true here confirms that v0 cleared it.
    System.out.println("listener cleared: " + (AbstractAdViewAdapter.zza(adapter) == null));
    System.out.println("SDK: f() after the listener was cleared");
    metadataChanges.f();
    System.out.println("done");
  }
}
