// Stand-in for the ad service's source of components.
package adsinternal;

public interface ComponentSource {

    Component[] getComponents();
}
