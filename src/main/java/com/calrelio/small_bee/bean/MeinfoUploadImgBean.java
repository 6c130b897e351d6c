package com.calrelio.small_bee.bean;

/**
 * The avatar upload's id, sent next as the profile's avatar.
 */
public class MeinfoUploadImgBean {
    private String id;

    public String getId() {
        return id;
    }
}
