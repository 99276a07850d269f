/*
 * Reads age and sex from an 18-character ID number by character position. Both methods return -1
 * for a null or wrong-length input, or for one that fails to parse.
 */
package com.elrinex.monitor.activity.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IDCardUtils {

    public static int getAgeFromIdCard(String idCardNumber) {
        if (idCardNumber == null || idCardNumber.length() != 18) {
            return -1;
        }

        // 第7到14位为出生日期 yyyyMMdd
        String birthDate = idCardNumber.substring(6, 14);

        // Age comes from the characters at indexes 6 to 13 read as yyyyMMdd, compared with today's
        // date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing makes impossible dates such as month 13 throw, giving -1 instead of
        // being rolled over.
        sdf.setLenient(false);
        try {
            Date birthdate = sdf.parse(birthDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(birthdate);
            Calendar today = Calendar.getInstance();
            // Example: born 20000615 and today 2024-03-01 gives 24 years, and since March is
            // before June the result is 23.
            int age = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
            if (today.get(Calendar.MONTH) < calendar.get(Calendar.MONTH) ||
                    (today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH))) {
                age--; // 如果生日还未到，则年龄减1
            }
            // A birth date in the future gives a negative age, which is reported as -1.
            return age >= 0 ? age : -1;
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int getGenderFromIdCard(String idCardNumber) {
        if (idCardNumber == null || idCardNumber.length() != 18) {
            return -1;
        }

        try {
            // Index 16 is the 17th character. A non-digit there, such as a letter, raises
            // NumberFormatException and gives -1.
            String genderDigit = String.valueOf(idCardNumber.charAt(16)); // 获取性别位
            int gender = Integer.parseInt(genderDigit);
            // An odd digit returns 1, and an even digit returns 0.
            return gender % 2 == 1 ? 1 : 0; // 返回1表示男性，0表示女性
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1; // 返回-1表示解析错误
        }
    }
}
