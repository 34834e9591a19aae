package ads.reward;

/**
 * The state of the rewarded ad: nothing loaded, loading, ready, failed, or the daily cap reached.
 */
public enum HomeType {
    INIT,
    LOADING,
    SUCCESS,
    ERROR,
    LIMIT
}
