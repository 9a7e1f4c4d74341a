// Stand-in for the ad SDK's rewarded-video listener (the SDK is not served by any registry).
package d.d.b.b.a.l;

public interface d_2 {
    void v0();

    void o0(int errorCode);

    void K();

    void M();

    void A0();

    void L0(b_2 item);

    void B0();

    void K0();
}
