// Stand-in for the scroll library's DiscreteScrollView: a RecyclerView that tells its current item.
package com.lanmera.keyboards.library;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class DiscreteScrollView extends RecyclerView {

    public DiscreteScrollView(Context context) {
        super(context);
    }

    public int getCurrentItem() {
        return currentPosition;
    }
}
