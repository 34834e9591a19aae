package ads.reward;

/**
 * The result of a rewarded ad show: the reward is earned before the ad is dismissed.
 */
public interface ShowListener {
    void onReward();

    void onDismiss();

    void onError(String reason);
}
