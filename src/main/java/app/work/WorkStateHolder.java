package app.work;

import androidx.lifecycle.B_2;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Pairs a B_2 of state values with a future yielding Success.
 */
final class WorkStateHolder implements WorkState {
    private final ListenableFuture<StateValue.Success> future;
    private final B_2<StateValue> state;

    public WorkStateHolder(B_2<StateValue> state, ListenableFuture<StateValue.Success> future) {
        this.state = state;
        this.future = future;
    }
}
