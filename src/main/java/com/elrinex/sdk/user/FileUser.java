/*
 * Stores one user's profile as a Sugar ORM record, with each field mapped to a named column. Users
 * are built with the static createUser factories, given an id with setUserId and written with
 * save. getFileUser reads a record back by its user_id column, so a record can only be found if
 * setUserId was called before save, because the factories never set the id. If no row matches, it
 * returns an in-memory demo user that this call does not save.
 */
package com.elrinex.sdk.user;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Unique;

import java.io.Serializable;
import java.util.List;

public class FileUser implements Serializable {

    /**
     * Marked unique, so at most one row should share a given user id. The lookup in getFileUser
     * depends on this.
     */
    @Column (name = "user_id")
    @Unique
    private String mUserId;
    @Column (name = "name")
    private String mName;//用户姓名
    @Column(name = "gender")
    private int mGender;//用户性别
    @Column(name ="birth")
    private long mBirth;//生日；
    @Column (name = "height")
    private String mHeight;
    @Column (name = "weight")
    private String mWeight;
    @Column (name = "mobile")
    private String mMobile;
    @Column (name = "orgId")
    private String mOrgId;
    @Column (name ="deviceNo")
    private String mDeviceNo;


    /**
     * Delegates to the full factory and passes empty strings for the organisation id and device
     * number, so those fields are never null here.
     */
    public static FileUser createUser(String mName, int mGender, long mBirth, String mHeight, String mWeight, String mMobile) {
       return createUser(mName, mGender, mBirth, mHeight, mWeight, mMobile, "","");
    }

    public static FileUser createUser(String mName, int mGender, long mBirth, String mHeight, String mWeight, String mMobile, String orgId,
                                     String deviceNo) {
        FileUser user = new FileUser();
        user.mName = mName;
        user.mGender = mGender;
        user.mBirth = mBirth;
        user.mHeight = mHeight;
        user.mWeight = mWeight;
        user.mMobile = mMobile;
        user.mOrgId = orgId;
        user.mDeviceNo = deviceNo;

        return user;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    /**
     * The user id is left null, and the device number is not set, so it also stays null.
     */
    private static FileUser createDemoUser() {
        FileUser user = new FileUser();
        user.mName = "demo";
        user.mGender = 0;
        user.mBirth = 0;
        user.mHeight = "0";
        user.mWeight = "0";
        user.mMobile = "0";
        user.mOrgId = "";
        return user;
    }

    public static FileUser getFileUser(String userId) {
        // The id is bound as a query argument and not joined into the where clause.
        List<FileUser> users = SugarRecord.find(FileUser.class, "user_id = ?", userId);
        if (users == null || users.size() == 0) {
            // A miss gives back a demo user instead of null, so callers always receive an object.
            return createDemoUser();
        }else {
            // Takes the first match, which is the only one when the unique constraint holds.
            return users.get(0);
        }
    }

    public void save() {
        SugarRecord.save(this);
    }

    public String getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }

    public int getGender() {
        return mGender;
    }

    public long getBirth() {
        return mBirth;
    }

    public String getHeight() {
        return mHeight;
    }

    public String getWeight() {
        return mWeight;
    }

    public String getMobile() {
        return mMobile;
    }

    public String getOrgId() {
        return mOrgId;
    }

    public String getDeviceNo() {
        return mDeviceNo;
    }
}
