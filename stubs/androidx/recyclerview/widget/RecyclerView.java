// Stand-in for AndroidX's RecyclerView: shows its adapter's item at the current position; a scroll
// moves to the new position at once.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RecyclerView extends FrameLayout {

    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract View getView(ViewGroup parent, int position);

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }
    }

    private Adapter adapter;
    protected int currentPosition;

    public RecyclerView(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.onAttachedToRecyclerView(this);
        scrollToPosition(currentPosition);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void scrollToPosition(int position) {
        currentPosition = position;
        // Only the current item is kept as a child, unlike AndroidX, which lays out as many items
        // as fit the view.
        removeAllViews();
        addView(adapter.getView(this, position));
    }

    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
    }
}
