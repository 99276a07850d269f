/*
 * Converts the living-habit list column for greenDAO. A null value stays null in both directions;
 * anything else round-trips as JSON text.
 */
package com.elrinex.monitor.activity.model.bean.convert;

import com.elrinex.monitor.activity.model.bean.UserLivingHabitsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/** Stores the living-habit list as one JSON text column. */
public class UserLivingHabitsListConvert implements PropertyConverter<List<UserLivingHabitsBean>, String> {

    @Override
    public List<UserLivingHabitsBean> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken keeps the element type, so Gson builds UserLivingHabitsBean
        // items instead of generic maps. A new Gson is created per call.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, new TypeToken<List<UserLivingHabitsBean>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<UserLivingHabitsBean> entityProperty) {
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
