// Stand-in for the banner library's slider: a horizontal scrolling row of its adapter's images.
package com.example.moeidbannerlibrary.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class BannerLayout extends HorizontalScrollView {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < adapter.urls.size(); i++) {
            row.addView(adapter.getView(i));
        }
        addView(row);
    }
}
