/*
 * Registration result: a token plus two boolean flags, each with a getter and setter; toString
 * lists all three fields.
 */
package com.calrelio.small_bee.bean;

/**
 * 注册成功返回过来的参数
 */

public class RegisterBean {
    private String token;//令牌
    private boolean isauth;//是否实名认证
    private boolean issub;//是否订阅 true false

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Boolean getters put "is" before the field name, which gives isIsauth and isIssub.
     */
    public boolean isIsauth() {
        return isauth;
    }

    public void setIsauth(boolean isauth) {
        this.isauth = isauth;
    }

    public boolean isIssub() {
        return issub;
    }

    public void setIssub(boolean issub) {
        this.issub = issub;
    }

    @Override
    public String toString() {
        return "RegisterBean{" +
                "token='" + token + '\'' +
                ", isauth=" + isauth +
                ", issub=" + issub +
                '}';
    }
}
