package com.calrelio.small_bee.bean;

import java.io.Serializable;

/**
 * Two counters as public fields; both stay 0 when they are not set.
 */
public class MessagePoint implements Serializable{
    public int comment;//评论的红点个数
    public int like;//点赞通知的圆点个数
}
