/*
 * Grid of toggleable disease labels for the default user's history, laid out three per row.
 * initTabLayout loads Disease records of one type through Sugar ORM, builds a TextView per name in
 * horizontal rows and pads the last row with invisible cells. Tapping a label flips it between
 * selected and unselected. loadLocalData builds the grid and then marks the names found in the
 * user's saved JSON list. getUserDisease returns the selected Disease records in grid order. The
 * grid must be built before initUserData or getUserDisease can find any label.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.entity.Disease;
import com.cyberix.dfth_threeinone.entity.UserDisease;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：用户病史
 */

public class UserGridView extends LinearLayout {
    /**
     * The selection state is kept per item in mFocusStates and in each view's tag. View ids equal
     * the item index, which every findViewById(i) below depends on.
     */
    private static final int FOCUS = 1;
    private static final int UN_FOCUS = 0;
    /**
     * Label texts, index-aligned with mDisease and mFocusStates; null until a type with records is
     * loaded.
     */
    private String[] mContent = null;
    private int[] mFocusStates;
    /**
     * Records in query order; getUserDisease maps selected indices back to these.
     */
    private List<Disease> mDisease;

    public UserGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 初始化数据
     */
    public void initTabLayout(int flag_type){
        // A flag_type of 4 loads records with type 1; any other value loads type 2.
        if (flag_type == 4){
            mDisease = SugarRecord.find(Disease.class,"type = 1");
            // With no records the arrays are not created here, and the null check below stops the
            // method if they were never set.
            if (mDisease.size() > 0){
                mFocusStates = new int[mDisease.size()];
                mContent = new String[mFocusStates.length];
                for (int i = 0; i < mDisease.size();i++){
                    Disease bean = mDisease.get(i);
                    mContent[i] = bean.name;
                }
            }
        }else{
            mDisease = SugarRecord.find(Disease.class,"type = 2");
            if (mDisease.size() > 0){
                mFocusStates = new int[mDisease.size()];
                mContent = new String[mFocusStates.length];
                for (int i = 0; i < mDisease.size();i++){
                    Disease bean = mDisease.get(i);
                    mContent[i] = bean.name;
                }
            }
        }


        if (mFocusStates == null) return;
        LinearLayout row = null;
        // The cells left over in the last row decide the padding. Seven items leave 1, so two
        // invisible cells are added. Eight items leave 2, so one is added. Multiples of 3 need
        // none.
        boolean isLeftOne = 	(mFocusStates.length % 3==1);
        boolean isLeftTwo = 	(mFocusStates.length % 3==2);
        for (int i = 0; i < mFocusStates.length; i++) {
            // A new row starts at every third item. The finished previous row is added here with a
            // 50dp height and a 10dp bottom margin; the last row is added after the loop.
            if (i % 3 == 0) {
                if (row != null) {
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = DisplayUtils.dip2px(getContext(),10);
                    params.height = DisplayUtils.dip2px(getContext(),50);
                    addView(row, params);
                }
                row = new LinearLayout(getContext());
            }

            // Width 0 with weight 1 splits each row into equal thirds, with 5dp on each side.
            final LayoutParams params = new LayoutParams(0,LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.width   = 0;
            params.leftMargin = DisplayUtils.dip2px(getContext(),5);
            params.rightMargin = DisplayUtils.dip2px(getContext(),5);
            final TextView textView = createTextView(mContent[i], UN_FOCUS);
            textView.setId(i);
            textView.setTextSize(12);
            // The unselected background is picked by index: 0-3 use item_1; 4, 8, 9, 14 and 15 use
            // item_2; 18 or the label 其它 use item_3; all others use the normal selector. The click
            // handler repeats this mapping when a label is deselected.
            if (i == 0 || i == 1 || i == 2|| i == 3){
                textView.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.member_disease_item_1_selector));
            }else if (i == 4 || i == 8 || i == 9 || i == 14 || i == 15){
                textView.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.member_disease_item_2_selector));
            }else if (i == 18 || mContent[i].equals("其它")){
                textView.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.member_disease_item_3_selector));
            }else{
                textView.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.member_disease_item_normal_selector));
            }

            if (row != null) {
                row.addView(textView, params);
            }

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag, set as an Integer in createTextView, holds the current state; the
                    // view id is the index into mFocusStates.
                    int state = (int) v.getTag();
                    if (state == UN_FOCUS) {
                        mFocusStates[v.getId()] = FOCUS;
                        v.setTag(FOCUS);
                        textView.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.member_disease_item_select_selector));
                        textView.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_white));
                    } else {
                        // Deselecting restores the index-based background chosen when the label
                        // was built.
                        mFocusStates[v.getId()] = UN_FOCUS;
                        v.setTag(UN_FOCUS);
                        int id = v.getId();
                        if (id == 0 || id == 1 || id == 2|| id == 3){
                            textView.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.member_disease_item_1_selector));
                        }else if (id == 4 || id == 8 || id == 9 || id == 14 || id == 15){
                            textView.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.member_disease_item_2_selector));
                        }else if (id == 18 || mContent[id].equals("其它")){
                            textView.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.member_disease_item_3_selector));
                        }else{
                            textView.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.member_disease_item_normal_selector));
                        }
                        textView.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_black));
                    }
                }
            });
        }

        // Placeholders are INVISIBLE rather than GONE, so they still take their weight and keep
        // the real cells one third wide.
        if (isLeftOne){
            for (int i = 0; i < 2;i++){
                final LayoutParams params;
                params = new LayoutParams(0,LayoutParams.MATCH_PARENT);
                params.weight = 1;
                params.width   = 0;
                params.leftMargin = DisplayUtils.dip2px(getContext(),5);
                params.rightMargin = DisplayUtils.dip2px(getContext(),5);
                TextView textView = new TextView(getContext());
                textView.setTextSize(12);
                textView.setVisibility(View.INVISIBLE);
                if (row != null) {
                    row.addView(textView, params);
                }
            }
        }else if (isLeftTwo){
            final LayoutParams params = new LayoutParams(0,LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.width   = 0;
            params.leftMargin = DisplayUtils.dip2px(getContext(),5);
            params.rightMargin = DisplayUtils.dip2px(getContext(),5);
            TextView textView = new TextView(getContext());
            textView.setTextSize(12);
            textView.setVisibility(View.INVISIBLE);
            if (row != null) {
                row.addView(textView, params);
            }
        }

        // The final row, full or padded, is added here without the bottom margin of earlier rows.
        if (row != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,DisplayUtils.dip2px(getContext(),50));
            addView(row, params);
        }
    }

    /**
     * Marks as selected each label whose text equals the name of any entry in datas. It never
     * clears a label, so labels already selected stay selected. Matching uses equals, so names
     * must agree exactly.
     */
    public void initUserData(List<Disease> datas){
        if (mFocusStates == null) return;
        for (int i = 0; i < mFocusStates.length; i++) {
            View view = findViewById(i);
            // findViewById on a view matches the view itself when its id is i, so view and
            // textView are the same TextView.
            final TextView textView = view.findViewById(i);
            for (int j = 0; j < datas.size();j++){
                Disease bean = datas.get(j);
                if (mContent[i].equals(bean.name)){
                    mFocusStates[view.getId()] = FOCUS;
                    view.setTag(FOCUS);
                    view.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.member_disease_item_select_selector));
                    textView.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_white));
                }
            }
        }
    }

    /**
     * 加载本地数据
     */
    public void loadLocalData(int currentIndex) {
        //显示数据显示
        initTabLayout(currentIndex);


        // Needs a default user; its id filters the saved records.
        String userId = UserManager.getInstance().getDefaultUser().getUserId();

        List<UserDisease> userDiseases = null;
        // Index 3 reads saved records of type 2, and any other index reads type 1. With index 4
        // this pairs with the type 1 list built by initTabLayout, and with index 3 it pairs with
        // the type 2 list.
        if (currentIndex == 3){
            userDiseases = SugarRecord.find(UserDisease.class, "userId = ? and type = 2",userId);
        }else{
            userDiseases = SugarRecord.find(UserDisease.class, "userId = ? and type = 1",userId);
        }

        if (userDiseases != null && userDiseases.size() > 0){
            // Only the first matching record is used; its diseases field holds a JSON array of
            // Disease objects.
            String diseasesJson = userDiseases.get(0).getDiseases();
            if (!TextUtils.isEmpty(diseasesJson)) {
                Gson gson = new Gson();
                List<Disease> stored = gson.fromJson(diseasesJson,new TypeToken<List<Disease>>(){}.getType());
                if (stored != null && stored.size() > 0) {
                    initUserData(stored);
                }
            }
        }

    }


    /**
     * 不能同时选中
     * @param v
     */
    private void doSingle(View v) {
        if (mFocusStates == null) return;
        for (int i = 0; i < mFocusStates.length; i++) {
            View view = findViewById(i);
            if (!view.equals(v)) {
                mFocusStates[view.getId()] = UN_FOCUS;
                view.setTag(UN_FOCUS);
                view.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.member_disease_item_normal_selector));
            }
        }
    }

    /**
     * The tag stores the state as an Integer that the click handler casts back. Callers here
     * override the text size to 12.
     */
    private TextView createTextView(String text, int state) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        if (state == FOCUS){
            textView.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.member_disease_item_select_selector));
            textView.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_white));
        }else{
            textView.setBackground(ThreeInOneApplication.getDrawableRes(R.drawable.member_disease_item_normal_selector));
            textView.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_black));
        }
        textView.setText(text);
        textView.setTag(state);

        return textView;
    }

    /**
     * Returns a new list, empty when no grid was built. For example, selecting cells 1 and 4
     * yields mDisease entries 1 and 4 in that order.
     */
    public List<Disease> getUserDisease() {

        List<Disease> selected = new ArrayList<>();

        if (mFocusStates == null)
            return selected;
        for (int i = 0; i < mFocusStates.length; i++) {
            View view = findViewById(i);
            if (mFocusStates[view.getId()] == FOCUS) {
                selected.add(mDisease.get(i));
            }
        }
        return selected;
    }


    /**
     * Returns the live state array itself, not a copy, holding FOCUS or UN_FOCUS per index; null
     * before any records load.
     */
    public int[] getRes() {
        return mFocusStates;
    }

}
