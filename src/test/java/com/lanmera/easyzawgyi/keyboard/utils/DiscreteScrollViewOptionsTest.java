/*
 * Checks, with a five-item adapter under Robolectric, that smoothScrollToUserSelectedPosition
 * moves an infinite view to the nearest adapter position showing the chosen item, and a plain view
 * to the chosen position itself.
 */
package com.lanmera.easyzawgyi.keyboard.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmera.keyboards.library.DiscreteScrollView;
import com.lanmera.keyboards.library.InfiniteScrollAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscreteScrollViewOptionsTest {

    @Test
    public void scrollsToTheNearestPositionShowingTheItemOrToThePlainPosition() {
        RecyclerView.Adapter items = new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return 5;
            }

            @Override
            public View getView(ViewGroup parent, int position) {
                return new TextView(parent.getContext());
            }
        };
        DiscreteScrollView view = new DiscreteScrollView(RuntimeEnvironment.getApplication());
        view.setAdapter(new InfiniteScrollAdapter(items));
        // Attaching the infinite adapter parks the view at CENTER rounded down to a multiple of 5,
        // so start shows item 0.
        int start = view.getCurrentItem();
        DiscreteScrollViewOptions.smoothScrollToUserSelectedPosition(view, 4);
        // From item 0, item 4 is one step back but four forward, so the nearer target is start -
        // 1.
        assertEquals(start - 1, view.getCurrentItem());
        DiscreteScrollViewOptions.smoothScrollToUserSelectedPosition(view, 1);
        // Now at item 4, item 1 is floorMod(1 - 4, 5) = 2 forward or three back, so the view moves
        // to start + 1.
        assertEquals(start + 1, view.getCurrentItem());

        view.setAdapter(items);
        DiscreteScrollViewOptions.smoothScrollToUserSelectedPosition(view, 3);
        assertEquals(3, view.getCurrentItem());
    }
}
