// Stand-in for the ad SDK's ad-metadata listener (the SDK is not served by any registry).
package d.d.b.b.a.l;

public abstract class a {
    public abstract void f();
}
