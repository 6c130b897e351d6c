package com.calrelio.small_bee.bean;

/**
 * Holds a single isauth flag, read through isIsauth.
 */
public class RealNameBean {
    private boolean isauth;

    public boolean isIsauth() {
        return isauth;
    }

    public void setIsauth(boolean isauth) {
        this.isauth = isauth;
    }
}
