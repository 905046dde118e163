// Stand-in for the ad service's state once it is ready.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
