/*
 * Shows a list of language entries as rows and keeps one of them as the ticked choice. setItems
 * replaces the whole list and the choice, then redraws every row. Each bind decides the tick by
 * comparing its entry with selected through equals. A tap makes the tapped entry selected and
 * redraws all rows so the old tick goes away, then passes the entry to the Kotlin callback.
 */
package languages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.osview.language.LanguageEntry;

import java.util.ArrayList;
import java.util.List;

import app.startpage.binding.LanguageItemBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Rows of the settings language list: flag, name and a tick on the marked row. A tap marks the row
 * and hands its item to the listener.
 */
public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {
    private final Function1<? super LanguageEntry, Unit> onItemClick;
    private final List<LanguageEntry> items = new ArrayList<>();
    /**
     * The ticked entry; null ticks no row, since equals with null is false.
     */
    private LanguageEntry selected;

    public LanguageAdapter(Function1<? super LanguageEntry, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    /** The current item is marked when an equal one (same language and country) is listed. */
    public void setItems(ArrayList<LanguageEntry> list, LanguageEntry current) {
        items.clear();
        items.addAll(list);
        selected = current;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LanguageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LanguageEntry item = items.get(position);
        LanguageItemBinding binding = holder.binding;
        // An entry with empty content is named by its locale in that locale's own language, so a
        // French entry reads as "français".
        binding.languageName.setText(item.getContent().isEmpty() ? item.toLocale().getDisplayLanguage(item.toLocale()) : item.getContent());
        if (item.getIconRes() != 0) {
            binding.languageIcon.setImageResource(item.getIconRes());
        } else {
            binding.languageIcon.setImageDrawable(null);
        }
        binding.languageCheck.setVisibility(item.equals(selected) ? View.VISIBLE : View.INVISIBLE);
        // Hidden on each bind, so a recycled row never keeps a shown click animation.
        binding.clickAnim.setVisibility(View.GONE);
        binding.getRoot().setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind, because rows can move;
            // NO_POSITION means the row has no place in the data right now, so the tap is ignored.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            selected = items.get(index);
            notifyDataSetChanged();
            onItemClick.invoke(selected);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final LanguageItemBinding binding;

        Holder(LanguageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
