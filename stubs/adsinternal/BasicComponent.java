// Stand-in for the ad service's plain component.
package adsinternal;

public class BasicComponent implements Component {
}
