/*
 * Serializable login result holding a token, flags and user fields, each with a getter and setter;
 * isauth is a String here, while isbind and issub are booleans.
 */
package com.calrelio.small_bee.bean;

import java.io.Serializable;

/**
 * @Description 微信登录成功自定义返回参数bean类
 */

public class WxLoginBean implements Serializable {
    private String token;//令牌
    private boolean isbind;//是否绑定 true
    /**
     * Unlike the boolean isauth in RegisterBean and UserBean, this one is a String, so reading it
     * gives text and not a boolean.
     */
    private String isauth;//是否实名认证 true
    private boolean issub;//是否订阅 true false
    private String username;
    private String userid;
    /**
     * code has a getter and a setter but toString leaves it out.
     */
    private String code;

    /**
     * Boolean getters put "is" before the field name, which gives isIsbind and isIssub.
     */
    public boolean isIsbind() {
        return isbind;
    }

    public void setIsbind(boolean isbind) {
        this.isbind = isbind;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public String getIsauth() {
        return isauth;
    }

    public void setIsauth(String isauth) {
        this.isauth = isauth;
    }

    public boolean isIssub() {
        return issub;
    }

    public void setIssub(boolean issub) {
        this.issub = issub;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Prints every field except code; isauth is quoted because it is a String.
     */
    @Override
    public String toString() {
        return "WxLoginBean{" +
                "token='" + token + '\'' +
                ", isbind=" + isbind +
                ", isauth='" + isauth + '\'' +
                ", issub=" + issub +
                ", username='" + username + '\'' +
                ", userid='" + userid + '\'' +
                '}';
    }
}
