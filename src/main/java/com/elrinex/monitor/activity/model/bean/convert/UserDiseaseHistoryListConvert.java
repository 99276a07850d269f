/*
 * Converts the disease-history list column for greenDAO. A null value stays null in both
 * directions; anything else round-trips as JSON text.
 */
package com.elrinex.monitor.activity.model.bean.convert;

import com.elrinex.monitor.activity.model.bean.UserDiseaseHistoryBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/** Stores the illness-history list as one JSON text column. */
public class UserDiseaseHistoryListConvert implements PropertyConverter<List<UserDiseaseHistoryBean>, String> {

    @Override
    public List<UserDiseaseHistoryBean> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken keeps the element type, so Gson builds UserDiseaseHistoryBean
        // items rather than generic maps. A new Gson is created on each call.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, new TypeToken<List<UserDiseaseHistoryBean>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<UserDiseaseHistoryBean> entityProperty) {
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
