/*
 * Lists the country codes from CountryCode.load with a letter index bar beside them and returns
 * the tapped country to the caller. Dragging along the bar shows the current letter in a floating
 * label and scrolls the list to that letter's first entry. Tapping a country posts it as a
 * countrycode event on EventBus and closes the screen.
 */
package com.cyberix.dfth_threeinone.activity;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.adapter.CountryCodeAdapter;
import com.cyberix.dfth_threeinone.manager.TranslateManager;
import com.cyberix.dfth_threeinone.widget.IndexSlideBar;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.locale.CountryCode;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CountryCodeActivity extends BaseActivity implements IndexSlideBar.OnTouchLetterChangeListenner, AdapterView.OnItemClickListener {

    private ListView mCountries;
    private CountryCodeAdapter mCountryAdapter;
    private IndexSlideBar mIndexSlideBar;
    private TextView mFloatLetterTv;

    public CountryCodeActivity() {
        mTitleNameRes = R.string.title_activity_country;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;

        mStatus = 17L;
    }

    @Override
    public View initView() {
        View view;
        view = LayoutInflater.from(this).inflate(R.layout.fragment_country, null);

        mFloatLetterTv = view.findViewById(R.id.country_list_float_letter);
        mIndexSlideBar = view.findViewById(R.id.country_list_slideBar);
        mIndexSlideBar.setOnTouchLetterChangeListenner(this);

        mCountries = view.findViewById(R.id.country_list);
        mCountryAdapter = new CountryCodeAdapter(this);
        mCountryAdapter.setDataList(CountryCode.load());
        mCountries.setAdapter(mCountryAdapter);
        mCountries.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onTouchLetterChange(MotionEvent event, String s) {
        mFloatLetterTv.setText(s);

        // The floating letter stays visible while the finger is down or moving; on release or any
        // other action it hides 100 ms later.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mFloatLetterTv.setVisibility(View.VISIBLE);
                break;
            default:
                mFloatLetterTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatLetterTv.setVisibility(View.GONE);
                    }
                }, 100);
        }
        jump_position(s);
    }

    // Scrolls to the first country whose initial is at or after the given letter
    public void jump_position(String letter) {
        // Counts the entries whose initial sorts before the letter and stops at the first one that
        // does not, so the list must be ordered by the same initials; for entries A, A, B, C and
        // the letter B, the count stops at 2.
        int positon = 0;
        List<CountryCode> codes = CountryCode.load();
        for (CountryCode code : codes) {
            char zimu;
            // The initial comes from the pinyin name in Chinese mode and from the English name
            // otherwise, so the index letters follow the displayed language.
            if (TranslateManager.isChinese()) {
                zimu = code.getPyName().substring(0, 1).toUpperCase().charAt(0);
            } else {
                zimu = code.getEnName().substring(0, 1).toUpperCase().charAt(0);
            }
            int dif = 0;
            if (zimu > letter.charAt(0)) {
                dif = -1;
            } else if (zimu == letter.charAt(0)) {
                dif = 0;
            } else {
                dif = 1;
            }
            if (dif == 0 || dif == -1) {
                break;
            } else {
                positon++;
            }
        }
        // If every initial comes before the letter, the count equals the list size and the list
        // does not move.
        if (positon < codes.size()) {
            mCountries.setSelection(positon);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is looked up in a freshly loaded list, which relies on load returning
        // entries in the same order as the adapter's data.
        CountryCode code = CountryCode.load().get(position);

        // Entries whose English name is a single capital letter do nothing when tapped.
        if(code.getEnName().length() == 1 && "ABCDEFGHIJKLMNOPQRSTUVWXZY".contains(code.getEnName())) {
            return;
        }

        DfthMessageEvent event = DfthMessageEvent.create("countrycode", code);
        EventBus.getDefault().post(event);

        finish();
    }
}
