// Stand-in for the ad service's listener told when the service is ready.
package ads;

public interface InitListener {

    void onInitialized();
}
