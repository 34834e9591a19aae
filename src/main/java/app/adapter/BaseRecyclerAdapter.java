package app.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView adapter whose subclasses bind each row in bindItem. */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract void bindItem(VH holder, int position);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, position);
    }
}
