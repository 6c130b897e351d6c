package com.calrelio.small_bee.bean;

/**
 * The newest release: its version name and the address of its apk.
 */
public class UpdateBean {
    private String no;
    private String url;

    public String getNo() {
        return no;
    }

    public String getUrl() {
        return url;
    }
}
