/*
 * Serializable user record with one getter and setter per field. Counts, fees, times and several
 * flags are kept as strings, while isauth, oneself, issub and mutualsub are booleans and comment
 * and like are ints. toString prints every field except mutualsub and sex.
 */
package com.calrelio.small_bee.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the shape of the class; adding or
 * changing a field makes copies serialized earlier unreadable.
 */
public class UserBean implements Serializable {

    private String id;
    private String name;
    private String desc;
    /**
     * The three counts are strings, so a caller must parse them before comparing or adding.
     */
    private String status_count;//文章
    private String fans_count;//粉丝
    private String class_count;//订阅
    private String isopen;
    private boolean isauth;
    private String sub_fee;
    private String renew_fee;
    private String open_time;
    private String column_type;
    private String rebate_rate;
    private boolean oneself;
    private boolean issub;
    private String avatar;
    private String status;
    private String end_time;
    private String isread;
    /**
     * Unset int fields stay 0 and unset booleans stay false, while unset string fields stay null.
     */
    private int comment;
    private int like;
    private boolean mutualsub;
    private String sex;//用来标识用户男女

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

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

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getColumn_type() {
        return column_type;
    }

    public void setColumn_type(String column_type) {
        this.column_type = column_type;
    }

    public String getRebate_rate() {
        return rebate_rate;
    }

    public void setRebate_rate(String rebate_rate) {
        this.rebate_rate = rebate_rate;
    }

    public boolean isOneself() {
        return oneself;
    }

    public void setOneself(boolean oneself) {
        this.oneself = oneself;
    }

    public boolean isIssub() {
        return issub;
    }

    public void setIssub(boolean issub) {
        this.issub = issub;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }


    public boolean isMutualsub() {
        return mutualsub;
    }

    public void setMutualsub(boolean mutualsub) {
        this.mutualsub = mutualsub;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * String fields are wrapped in single quotes and booleans and ints are printed bare, so a null
     * string shows up as 'null'.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", status_count='" + status_count + '\'' +
                ", fans_count='" + fans_count + '\'' +
                ", class_count='" + class_count + '\'' +
                ", isopen='" + isopen + '\'' +
                ", isauth=" + isauth +
                ", sub_fee='" + sub_fee + '\'' +
                ", renew_fee='" + renew_fee + '\'' +
                ", open_time='" + open_time + '\'' +
                ", column_type='" + column_type + '\'' +
                ", rebate_rate='" + rebate_rate + '\'' +
                ", oneself=" + oneself +
                ", issub=" + issub +
                ", avatar='" + avatar + '\'' +
                ", status='" + status + '\'' +
                ", end_time='" + end_time + '\'' +
                ", isread='" + isread + '\'' +
                ", comment=" + comment +
                ", like=" + like +
                '}';
    }
}
