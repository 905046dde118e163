// Stand-in for the ad service's reward callback.
package ads;

public interface RewardListener {

    void onRewardEarned();
}
