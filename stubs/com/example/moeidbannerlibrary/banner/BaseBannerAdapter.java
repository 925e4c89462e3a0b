// Stand-in for the banner library's adapter: one image for each url; a tap reports its position.
package com.example.moeidbannerlibrary.banner;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class BaseBannerAdapter {
    private final Context context;
    final List<String> urls;
    private BannerLayout.OnBannerItemClickListener listener;

    public BaseBannerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    View getView(final int position) {
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // setImageURI reads through the content resolver, which opens content, file and
        // android.resource uris, so an http url leaves the image empty.
        image.setImageURI(Uri.parse(urls.get(position)));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return image;
    }
}
