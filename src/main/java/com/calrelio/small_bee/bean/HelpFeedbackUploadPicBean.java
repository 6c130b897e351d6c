package com.calrelio.small_bee.bean;

/**
 * Address of a feedback photo once uploaded.
 */
public class HelpFeedbackUploadPicBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
