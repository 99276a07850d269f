/*
 * Persisted table row holding a diseases string and a user id under one integer type.
 */
package com.cyberix.dfth_threeinone.entity;

import com.orm.annotation.Column;
import com.orm.annotation.Table;
import com.orm.annotation.Unique;

import java.io.Serializable;

@Table
public class UserDisease implements Serializable {

    /**
     * Uniqueness is on type alone, not on type together with user id, so a given type value can
     * occupy only one row in the whole table, whichever user it belongs to.
     */
    @Unique
    @Column(name = "type")
    private int type;

    @Column(name = "diseases")
    private String mDiseases;

    @Column(name = "userId")
    private String mUserId;

    public String getDiseases() {
        return mDiseases;
    }

    public void setDiseases(String diseases) {
        this.mDiseases = diseases;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
