package com.calrelio.small_bee.bean;

/**
 * One picture of a post: a thumbnail and the original ("orign_pic", spelled as the server sends it).
 */
public class ImageBean {
    private String thumbnail_pic;
    private String orign_pic;

    public String getThumbnail_pic() {
        return thumbnail_pic;
    }

    public void setThumbnail_pic(String thumbnail_pic) {
        this.thumbnail_pic = thumbnail_pic;
    }

    public String getOrign_pic() {
        return orign_pic;
    }

    public void setOrign_pic(String orign_pic) {
        this.orign_pic = orign_pic;
    }
}
