// Stand-in for the ads SDK's ad listener.
package unnamed;

public abstract class AdCallback {
    public void onAdClosed() {
    }
}
