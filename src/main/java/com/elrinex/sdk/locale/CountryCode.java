/*
 * Holds one country's English and Chinese names, abbreviation, phone code, money value and pyName,
 * and builds the full list from a tab-separated asset file. load() caches that list in a static
 * field, so the asset is read and sorted only on the first call. Later calls return the same list
 * object. defaultCode() builds a standalone China entry without reading the asset or touching the
 * cache.
 */
package com.elrinex.sdk.locale;

import com.elrinex.sdk.Others.Utils.SdkApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountryCode implements Serializable {
    private String enName, zhName, abbrName, phoneCode, money, pyName;

    /**
     * Null until the first load(); afterwards the same list instance is handed to every caller.
     */
    private static List<CountryCode> codes;

    /**
     * Returns a new object on each call, separate from any entry in the cached list.
     */
    public static CountryCode defaultCode() {
        CountryCode countryCode = new CountryCode();
        countryCode.zhName = "中国";
        countryCode.enName = "China";
        countryCode.abbrName = "CH";
        countryCode.phoneCode = "86";
        countryCode.pyName = "zhongguo";
        countryCode.money = "0.01";
        return countryCode;
    }

    public static List<CountryCode> load() {
        if (codes != null) {
            return codes;
        }
        // Assigned before the file is opened, so if opening or reading fails the empty or partial
        // list is cached and returned by later calls without retrying.
        codes = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(SdkApp.getContext().getAssets().open("locale/countrycode.txt")))) {
            String line;
            // 每行以制表符分隔: 英文名、中文名、缩写、电话区号、金额、拼音
            while ((line = reader.readLine()) != null) {
                // Each line needs six tab-separated fields, and a shorter one throws an uncaught
                // ArrayIndexOutOfBoundsException. String.split also drops trailing empty fields,
                // so a line ending "e\t" with an empty sixth column yields only five elements and
                // fails at splits[5].
                String[] splits = line.split("\t");
                CountryCode code = new CountryCode();
                code.enName = splits[0];
                code.zhName = splits[1];
                code.abbrName = splits[2];
                code.phoneCode = splits[3];
                code.money = splits[4];
                code.pyName = splits[5];
                codes.add(code);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // SdkApp.isChinese() picks the key on every comparison: pyName when true, otherwise
        // enName, both case-insensitive. The order is fixed at first load and is not re-sorted if
        // the language changes later.
        Collections.sort(codes, new Comparator<CountryCode>() {
            @Override
            public int compare(CountryCode o1, CountryCode o2) {
                if (SdkApp.isChinese()) {
                    return o1.getPyName().compareToIgnoreCase(o2.getPyName());
                } else {
                    return o1.getEnName().compareToIgnoreCase(o2.getEnName());
                }
            }
        });
        return codes;
    }

    public String getEnName() {
        return enName;
    }

    public String getZhName() {
        return zhName;
    }

    public String getAbbrName() {
        return abbrName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getMoney() {
        return money;
    }

    public String getPyName() {
        return pyName;
    }
}
