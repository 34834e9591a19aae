package app.billing.model;

/** State of a purchase flow: 1 running, 2 purchased, 3 failed or cancelled, 4 pending. */
public class UiState<T> {
    private final int state;
    private final T data;

    public UiState(int state, T data) {
        this.state = state;
        this.data = data;
    }

    public boolean isFinished() {
        return state != 1;
    }
}
