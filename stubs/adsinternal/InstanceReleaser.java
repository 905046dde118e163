// Stand-in for the ad service's releaser of ad instances.
package adsinternal;

public interface InstanceReleaser {

    void releaseInstance(Object instance);
}
