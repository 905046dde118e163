// Stand-in for the ad service's call on a delegating listener.
package adsinternal;

import android.os.RemoteException;

public interface ListenerInvocation {

    void invoke(Object listener) throws RemoteException;
}
