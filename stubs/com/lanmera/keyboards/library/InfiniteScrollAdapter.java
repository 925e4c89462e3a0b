// Stand-in for the scroll library's InfiniteScrollAdapter: repeats the wrapped adapter's items
// without end, starting in the middle so that the view can move both ways.
package com.lanmera.keyboards.library;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollAdapter extends RecyclerView.Adapter {
    private static final int CENTER = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter wrapped;
    private DiscreteScrollView discreteScrollView;

    public InfiniteScrollAdapter(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        return wrapped.getView(parent, position % wrapped.getItemCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        discreteScrollView = (DiscreteScrollView) recyclerView;
        discreteScrollView.scrollToPosition(CENTER - CENTER % wrapped.getItemCount());
    }

    /**
     * The adapter position that shows the item and lies nearest to the view's current position.
     */
    public int getClosestPosition(int item) {
        int current = discreteScrollView.getCurrentItem();
        int forward = Math.floorMod(item - current, wrapped.getItemCount());
        int back = forward - wrapped.getItemCount();
        return current + (forward <= -back ? forward : back);
    }
}
