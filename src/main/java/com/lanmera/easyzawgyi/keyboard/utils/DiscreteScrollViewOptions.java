/*
 * Smooth-scrolls a DiscreteScrollView to a chosen item index.
 */
package com.lanmera.easyzawgyi.keyboard.utils;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmera.keyboards.library.DiscreteScrollView;
import com.lanmera.keyboards.library.InfiniteScrollAdapter;

public class DiscreteScrollViewOptions {

    private DiscreteScrollViewOptions(Context context) {
    }


    public static void smoothScrollToUserSelectedPosition(DiscreteScrollView discreteScrollView, int position) {
        RecyclerView.Adapter adapter = discreteScrollView.getAdapter();
        // With an infinite adapter, the raw index is replaced by the closest matching adapter
        // position; any other adapter scrolls to the index unchanged.
        if (adapter instanceof InfiniteScrollAdapter) {
            position = ((InfiniteScrollAdapter) adapter).getClosestPosition(position);
        }
        discreteScrollView.smoothScrollToPosition(position);
    }
}
