package com.calrelio.small_bee.bean;

import java.util.List;

/**
 * One post of a feed. type 0 is a plain post; any other type is a titled card with title,
 * introduce and the background picture adv. The counts are Strings as received.
 */
public class SubBean {
    private String id;
    private UserBean user;
    private String text;
    private String created;
    private String reply_count;//评论数
    private String favorite_count;//点赞数
    private boolean like;//当前用户是否已赞
    private List<ImageBean> pics;
    private int type;
    private String title;
    private String introduce;
    private String adv;
    private String thumbnail_pic;

    public String getId() {
        return id;
    }

    public UserBean getUser() {
        return user;
    }

    public String getText() {
        return text;
    }

    public String getCreated() {
        return created;
    }

    public String getReply_count() {
        return reply_count;
    }

    public String getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public List<ImageBean> getPics() {
        return pics;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getAdv() {
        return adv;
    }

    public String getThumbnail_pic() {
        return thumbnail_pic;
    }
}
