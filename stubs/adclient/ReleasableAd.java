// Stand-in for the ad service's ad that frees its resources when released.
package adclient;

public class ReleasableAd {

    public boolean released;

    public void release() {
        released = true;
    }
}
