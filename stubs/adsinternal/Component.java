// Stand-in for the ad service's registered component.
package adsinternal;

public interface Component {
}
