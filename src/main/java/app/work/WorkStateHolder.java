/*
 * Implements WorkState by pairing a LiveData of state values with a future typed to Success,
 * keeping both as they were passed in.
 */
package app.work;

import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

final class WorkStateHolder implements WorkState {
    private final ListenableFuture<StateValue.Success> future;
    private final MutableLiveData<StateValue> state;

    public WorkStateHolder(MutableLiveData<StateValue> state, ListenableFuture<StateValue.Success> future) {
        this.state = state;
        this.future = future;
    }
}
