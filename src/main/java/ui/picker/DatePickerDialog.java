/*
 * A dialog view built on WallpaperBitmapFactory that lists today's date in seven fixed patterns
 * and reports which one the user picks. The constructor runs initView, which inflates the layout
 * into this view, wires the close button, formats each pattern, and gives the list to a
 * DateFormatAdapter whose clicks come back through onItemClick. setSelectedIndex keeps this
 * dialog's index and the adapter's in step, and the chosen position goes to the DateClickListener.
 * Blur is redrawn from the root passed to attachBlurRoot.
 */
package ui.picker;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.extensions.EdgeToEdgeHelper;
import app.ui.binding.WallpaperListBinding;

import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;
import com.norravo.wallpaper.dialog.base.ICloseDialog;
import com.norravo.wallpaper.dialog.base.WallpaperBitmapFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;

public final class DatePickerDialog extends WallpaperBitmapFactory implements DateFormatAdapter.ItemClickListener {
    private int selectedIndex;
    private DateClickListener clickListener;
    private WallpaperListBinding binding;
    private ArrayList<DateFormatItem> formats = new ArrayList<>();
    private DateFormatAdapter formatAdapter;
    private ViewGroup root;
    /**
     * Stays -1 until initView sets it to 60% of the display height, for example 1440 px on a 2400
     * px screen.
     */
    private int listHeight = -1;

    public DatePickerDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        initView();
    }

    @SuppressLint("SimpleDateFormat")
    private final String formatDate(String dateFormat) {
        // Uses the default locale, and labels are formatted once at construction, so they show the
        // date from the moment the dialog was built.
        DateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getDefault();
        calendar.setTimeZone(timeZone);
        String formatted = formatter.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    private static final void onCloseClicked(DatePickerDialog datePickerDialog, View view) {
        datePickerDialog.close();
    }

    /**
     * Clears the old blur before blurring from the root passed to attachBlurRoot, then invalidates
     * so the new blur is drawn. Each step reads binding again and is skipped while it is null.
     */
    private static final void refreshBlur(DatePickerDialog datePickerDialog, ViewGroup viewGroup, ViewGroup viewGroup2) {
        WallpaperListBinding binding = datePickerDialog.binding;
        OneShotBlurConstraintLayout blurRoot = binding != null ? binding.getRoot() : null;
        if (blurRoot != null) {
            blurRoot.clearBlur();
        }

        WallpaperListBinding binding2 = datePickerDialog.binding;
        OneShotBlurConstraintLayout blurRoot2 = binding2 != null ? binding2.getRoot() : null;
        if (blurRoot2 != null) {
            blurRoot2.blurFrom(viewGroup);
        }

        WallpaperListBinding binding3 = datePickerDialog.binding;
        View view = binding3 != null ? binding3.getRoot() : null;
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Local and adapter state are updated before the listener runs, so the listener sees the
        // new selection.
        setSelectedIndex(position);

        DateClickListener listener = clickListener;
        if (listener != null) {
            listener.onDateSelected(position);
        }
    }

    @Override
    protected boolean interceptTouch(MotionEvent event) {
        if (event != null) {
            WallpaperListBinding binding = this.binding;
            RecyclerView recyclerView = binding != null ? binding.recyclerView : null;
            // When EdgeToEdgeHelper.isTouchInside accepts the event against the recycler view, the
            // dialog returns false and does not intercept it. A null event or any other event goes
            // to the superclass.
            if (EdgeToEdgeHelper.isTouchInside(recyclerView, event)) return false;
        }
        return super.interceptTouch(event);
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void invalidateBlur() {
        WallpaperListBinding binding = this.binding;
        View view = binding != null ? binding.getRoot() : null;

        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE is the AT_MOST mode bit, so the dialog's height is capped at
        // listHeight rather than fixed to it.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.listHeight, Integer.MIN_VALUE));
    }

    @Override
    public void attachBlurRoot(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "root");
        this.root = viewGroup;

        // The lambda captures viewGroup as the blur source each time the blur listener fires.
        setBlurListener(root -> refreshBlur(this, viewGroup, root));
    }

    public final void setICloseDialog(ICloseDialog iCloseDialog) {
        Intrinsics.checkNotNullParameter(iCloseDialog, "iCloseDialog");
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        DateFormatAdapter adapter = this.formatAdapter;
        if (adapter != null) {
            adapter.setSelectedIndex(index);
        }
    }

    public final View initView() {
        // Computed before inflation so onMeasure already has a cap when the first layout pass
        // runs.
        this.listHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6f);

        // Passing true attaches the inflated layout as a child of this view.
        this.binding = WallpaperListBinding.inflate(
                LayoutInflater.from(getContext()),
                this,
                true
        );

        bindCloseButton();

        // List order fixes the positions sent to DateClickListener, so reordering changes which
        // pattern a given index selects.
        this.formats = CollectionsKt.arrayListOf(
                new DateFormatItem(formatDate("EEEE, d MMMM"), -1),
                new DateFormatItem(formatDate("EEEE, dd MMMM yyyy"), -1),
                new DateFormatItem(formatDate("MM/dd/yyyy"), -1),
                new DateFormatItem(formatDate("dd-MM-yyyy"), -1),
                new DateFormatItem(formatDate("dd/MM/yyyy"), -1),
                new DateFormatItem(formatDate("EEEE, MM/dd/yyyy"), -1),
                new DateFormatItem(formatDate("EEEE, dd/MM/yyyy"), -1)
        );

        this.formatAdapter = new DateFormatAdapter(this.formats, this);
        this.formatAdapter.setSelectedIndex(this.selectedIndex);

        WallpaperListBinding binding = this.binding;
        RecyclerView recyclerView = binding != null ? binding.recyclerView : null;
        if (recyclerView != null) {
            recyclerView.setAdapter(this.formatAdapter);
        }

        // Clears this view's own background.
        setBackground(null);

        WallpaperListBinding binding2 = this.binding;
        // Throws if inflation left binding null, so the returned root is never null.
        Intrinsics.checkNotNull(binding2);
        OneShotBlurConstraintLayout blurRoot = binding2.getRoot();
        Intrinsics.checkNotNullExpressionValue(blurRoot, "getRoot(...)");
        return blurRoot;
    }

    public final void setOnDateClickListener(
            DateClickListener dialogItemClickDate,
            int selectedIndex
    ) {
        Intrinsics.checkNotNullParameter(dialogItemClickDate, "dialogItemClickDate");
        this.clickListener = dialogItemClickDate;
        // setSelectedIndex does not call the listener, so the starting index is not reported back
        // as a selection.
        setSelectedIndex(selectedIndex);
    }

    public interface DateClickListener {
        void onDateSelected(int position);
    }

    public final void bindCloseButton() {
        WallpaperListBinding binding = this.binding;
        View imageView = binding != null ? binding.imageView : null;
        if (imageView != null) {
            // The close button calls close(), which passes straight to the superclass.
            imageView.setOnClickListener(view -> DatePickerDialog.onCloseClicked(this, view));
        }
    }
}
