/*
 * ListView adapter for a country-code picker. A one-letter English name that appears in ALPHABET
 * marks a section header. Headers show the alphabet image on the header background with an empty
 * code. Other entries show their phone code on a transparent background. Names come out in Chinese
 * or English according to TranslateManager.isChinese.
 */
package com.cyberix.dfth_threeinone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.manager.TranslateManager;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.locale.CountryCode;

public class CountryCodeAdapter extends ArrayListAdapter<CountryCode> {

    /**
     * Used only to check whether a single-character English name is a letter header. contains on a
     * one-character string works as a membership test.
     */
    public static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXZY";

    public CountryCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A recycled row reuses the holder stored in its tag. Both the header branch and the entry
        // branch set visibility, background and code text, so no recycled state carries over.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.country_item, null);

            viewHolder = new ViewHolder();

            viewHolder.name = convertView.findViewById(R.id.country_code_item_name);
            viewHolder.alphaBet = convertView.findViewById(R.id.country_code_alphabet_image);
            viewHolder.code = convertView.findViewById(R.id.country_code_item_code);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CountryCode country = getItem(position);

        // A null item, which happens when no list is set, leaves the recycled or new view unbound.
        if (country != null) {
            if ((country.getEnName().length() == 1) && ALPHABET.contains(country.getEnName())) {
                viewHolder.alphaBet.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(R.color.country_item_alphabet_color);
                viewHolder.code.setText("");
            } else {
                viewHolder.alphaBet.setVisibility(View.GONE);
                convertView.setBackgroundResource(R.color.google_transparent);
                viewHolder.code.setText(country.getPhoneCode());
            }

            if (TranslateManager.isChinese()) {
                viewHolder.name.setText(country.getZhName());
            } else {
                viewHolder.name.setText(country.getEnName());
            }

        }

        return convertView;
    }

    class ViewHolder {
        TextView name;
        ImageView alphaBet;
        TextView code;
    }
}
