// Stand-in for the ad service's numbered configuration entry.
package adsinternal;

public class ConfigEntry {

    public final int value;

    public ConfigEntry(int value) {
        this.value = value;
    }
}
