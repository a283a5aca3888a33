/*
 * Feeds a ViewPager an endless run of banner images. getCount reports Integer.MAX_VALUE whenever a
 * list is given, and instantiateItem maps each pager position onto a banner by taking the position
 * modulo the list size. Each page inflates view_postervp_item, hides the poster image, shows the
 * ad image and loads the banner picture into it. Taps go to a BannerClickListener with the raw
 * pager position.
 */
package app.api.service.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.entity.HomeBannerListEntity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melveren.cm.R;
import com.melveren.cm.view.image.ImageLoader;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<HomeBannerListEntity> banners;
    BannerClickListener listener;
    public BannerPagerAdapter(Context context, List<HomeBannerListEntity> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages. An empty but non-null list still reports
        // Integer.MAX_VALUE pages, and instantiateItem then returns a view without adding it to
        // the container.
        return banners != null ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of keeping
        // the existing ones.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = View.inflate(context, R.layout.view_postervp_item, null);
        ((RoundedImageView) v.findViewById(R.id.poster_iv)).setVisibility(View.GONE);
        RoundedImageView iv = (RoundedImageView) v.findViewById(R.id.ad_iv);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // position is the raw pager position, not the banner index. Reduce it modulo
                // banners.size() to get the banner.
                listener.onItemClick(view,position);
            }
        });

        // The pager is endless, so the position wraps around the banner list
        if(banners.size() > 0){
            // Example: with 3 banners, pager position 7 shows banners.get(1), since 7 % 3 = 1. The
            // view is added only in this branch, so destroyItem later removes only pages that were
            // added.
            ImageLoader.loadImage(context, banners.get(position % banners.size()).img, R.drawable.face_default_ad, iv);
            container.addView(v);
        }
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setListener(BannerClickListener listener) {
        this.listener = listener;
    }

    public interface BannerClickListener{
        void onItemClick(View v,int index);
    }
}
