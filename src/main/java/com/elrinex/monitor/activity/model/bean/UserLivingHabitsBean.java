/*
 * Holds one living-habit entry as three strings and lets it be passed between Android components
 * through a Parcel. The Parcel constructor and writeToParcel handle id, livingHabitName and
 * isDisable in the same order. Each getter returns an empty string where the field is null, so
 * readers need no null checks.
 */
package com.elrinex.monitor.activity.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLivingHabitsBean implements Parcelable {

    private String id;
    private String livingHabitName;
    private String isDisable;

    /**
     * This order must match writeToParcel field for field. Adding a field means adding it at the
     * same position on both sides.
     */
    protected UserLivingHabitsBean(Parcel in) {
        id = in.readString();
        livingHabitName = in.readString();
        isDisable = in.readString();
    }

    public static final Creator<UserLivingHabitsBean> CREATOR = new Creator<UserLivingHabitsBean>() {
        @Override
        public UserLivingHabitsBean createFromParcel(Parcel in) {
            return new UserLivingHabitsBean(in);
        }

        @Override
        public UserLivingHabitsBean[] newArray(int size) {
            return new UserLivingHabitsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(livingHabitName);
        dest.writeString(isDisable);
    }

    public String getId() {
        return id==null?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLivingHabitName() {
        return livingHabitName==null?"":livingHabitName;
    }

    public void setLivingHabitName(String livingHabitName) {
        this.livingHabitName = livingHabitName;
    }

    public String getIsDisable() {
        return isDisable==null?"":isDisable;
    }

    public void setIsDisable(String isDisable) {
        this.isDisable = isDisable;
    }
}
