/*
 * Plain holder for the fields that describe a chat participant, filled through setters.
 */
package com.elrinex.im.entity;

/**
 * One side of a chat: id, gender, name, type (1 patient, 2 doctor), birth time and avatar address.
 */
public class ImUser {
    private String id;
    /**
     * Code 1 is shown with the male default avatar by ImUserUtils; any other value gets the female
     * one.
     */
    private int gender;
    private String name;
    private int type;
    /**
     * Set here but never read back, since there is no getter.
     */
    private long birth;
    private String headUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
