/*
 * Plain Serializable holder for one user's profile fields, with a getter and setter for each and a
 * toString that prints every field.
 */
package com.calrelio.api;

import java.io.Serializable;

public class UserBean implements Serializable {


    private String id;
    private String name;
    private String desc;
    private String avatar;
    /**
     * Counts are stored as strings, so any arithmetic on them needs parsing first.
     */
    private String status_count;
    private String fans_count;
    private String class_count;
    /**
     * issub and isauth are primitive booleans that default to false, while isopen is kept as a
     * String.
     */
    private boolean issub;
    private String isopen;
    private boolean isauth;
    /**
     * Fee values are kept as text as well.
     */
    private String sub_fee;
    private String renew_fee;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatus_count() {
        return status_count;
    }

    public void setStatus_count(String status_count) {
        this.status_count = status_count;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getClass_count() {
        return class_count;
    }

    public void setClass_count(String class_count) {
        this.class_count = class_count;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    /**
     * Boolean getters use the is prefix, giving the doubled names isIssub and isIsauth.
     */
    public boolean isIssub() {
        return issub;
    }

    public void setIssub(boolean issub) {
        this.issub = issub;
    }

    public boolean isIsauth() {
        return isauth;
    }

    public void setIsauth(boolean isauth) {
        this.isauth = isauth;
    }

    public String getSub_fee() {
        return sub_fee;
    }

    public void setSub_fee(String sub_fee) {
        this.sub_fee = sub_fee;
    }

    public String getRenew_fee() {
        return renew_fee;
    }

    public void setRenew_fee(String renew_fee) {
        this.renew_fee = renew_fee;
    }

    @Override
    public String toString() {
        // Every field is printed, booleans quoted like strings, e.g. issub='false'.
        return "UserBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", avatar='" + avatar + '\'' +
                ", status_count='" + status_count + '\'' +
                ", fans_count='" + fans_count + '\'' +
                ", class_count='" + class_count + '\'' +
                ", issub='" + issub + '\'' +
                ", isopen='" + isopen + '\'' +
                ", isauth='" + isauth + '\'' +
                ", sub_fee='" + sub_fee + '\'' +
                ", renew_fee='" + renew_fee + '\'' +
                '}';
    }
}
