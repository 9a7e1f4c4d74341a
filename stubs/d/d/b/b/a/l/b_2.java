// Stand-in for the ad SDK's reward item, passed on as received (the SDK is not served by any
// registry).
package d.d.b.b.a.l;

public class b_2 {
}
