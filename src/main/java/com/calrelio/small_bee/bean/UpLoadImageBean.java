package com.calrelio.small_bee.bean;

/**
 * An uploaded picture; a post or reply then names it by id.
 */
public class UpLoadImageBean {
    private String id;

    public String getId() {
        return id;
    }
}
