/*
 * Shows a swipeable help screen of three images, in Chinese or English variants chosen when the
 * activity is created. The constructor sets the base-class title fields; initView inflates the
 * layout and attaches an adapter to the pager. The adapter builds each page on demand from the
 * image array and tags its image with an id that destroyItem uses to find the page.
 */
package com.cyberix.dfth_threeinone.activity;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.cyberix.dfth_threeinone.controler.ActivityCollector;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;

public class HelpActivity extends BaseActivity {

    /**
     * Chosen once per instance, so a language change takes effect only for a newly created
     * activity.
     */
    private final int[] mRes = SdkApp.isChinese() ? new int[]{R.drawable.help_1,
            R.drawable.help_2, R.drawable.help_3} : new int[]{R.drawable.help_1_en,
            R.drawable.help_2_en, R.drawable.help_3_en}; // 图片资源
    private ViewPager mViewPager;

    public HelpActivity() {
        mTitleNameRes = R.string.setting_help;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
        mStatus = 17L;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_help, null);
        mViewPager = view.findViewById(R.id.help_list);
        // The adapter field is already set here because field initializers run before any method
        // call.
        mViewPager.setAdapter(mAdapter);
        return view;
    }

    private PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mRes.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With no current activity the page is left empty.
            if (ActivityCollector.getActivity() == null) {
                return null;
            }
            RelativeLayout layout = new RelativeLayout(
                    ActivityCollector.getActivity());
            ImageView view = new ImageView(
                    ActivityCollector.getActivity());
            view.setScaleType(ImageView.ScaleType.FIT_XY);

            DisplayUtils.displayHaveCacheResImage(view,
                    mRes[position]);

            // The offset id lets destroyItem find this page's image, e.g. position 2 gives id 12.
            view.setId(position + 10);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    0, 0);
            // The image is 50 dp shorter than the screen and centered.
            params.height = ThreeInOneApplication.getScreenHeight()
                    - DisplayUtils.dip2px(ActivityCollector.getActivity(),
                    50);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Keeps a 1080:1920 ratio, e.g. a height of 1820 gives 1023.75, truncated to 1023.
            params.width = (int) (1f * params.height * 1080 / 1920);
            layout.addView(view, params);

            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The page is removed only if its image is still in the container and attached to a
            // parent.
            View view = container.findViewById(position + 10);
            if (view != null && view.getParent() != null) {
                container.removeView((View) object);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity with the layout returned from instantiateItem.
            return view == object;
        }
    };

}
