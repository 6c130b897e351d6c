/*
 * All six values are Strings with getters only. Nothing here parses birthday or checks sex, so a
 * value other than "0" or "1" passes through unchanged.
 */
package com.calrelio.small_bee.bean;

/**
 * The editable profile. sex is "0" for male and "1" for female.
 */
public class UserInfoBean {
    private String avatar;
    private String sex;
    private String username;
    private String birthday;
    private String area;
    private String desc;

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getUsername() {
        return username;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getArea() {
        return area;
    }

    public String getDesc() {
        return desc;
    }
}
