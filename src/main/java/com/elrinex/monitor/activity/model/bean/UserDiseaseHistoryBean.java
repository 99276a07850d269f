/*
 * Holds one illness-history entry as three strings and lets it travel between Android components
 * inside a Parcel. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them, and every getter turns a null field into an empty string, so callers never see
 * null.
 */
package com.elrinex.monitor.activity.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDiseaseHistoryBean implements Parcelable {
    private String id;
    private String illenssName;
    private String isDisable;

    /**
     * Reads id, illenssName and isDisable in exactly the order writeToParcel wrote them. Changing
     * the order on only one side would shift each value into the wrong field without any error.
     */
    protected UserDiseaseHistoryBean(Parcel in) {
        id = in.readString();
        illenssName = in.readString();
        isDisable = in.readString();
    }

    public static final Creator<UserDiseaseHistoryBean> CREATOR = new Creator<UserDiseaseHistoryBean>() {
        @Override
        public UserDiseaseHistoryBean createFromParcel(Parcel in) {
            return new UserDiseaseHistoryBean(in);
        }

        @Override
        public UserDiseaseHistoryBean[] newArray(int size) {
            return new UserDiseaseHistoryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(illenssName);
        dest.writeString(isDisable);
    }

    public String getId() {
        return id==null?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIllenssName() {
        return illenssName==null?"":illenssName;
    }

    public void setIllenssName(String illenssName) {
        this.illenssName = illenssName;
    }

    public String getIsDisable() {
        return isDisable==null?"":isDisable;
    }

    public void setIsDisable(String isDisable) {
        this.isDisable = isDisable;
    }
}
