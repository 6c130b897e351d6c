/*
 * Wraps one SubBean under the field messages.
 */
package com.calrelio.small_bee.bean;

/**
 * @Description 订阅消息bean类
 */
public class SubBeanMessage {

    private SubBean messages;

    public SubBean getMessages() {
        return messages;
    }

    public void setMessages(SubBean messages) {
        this.messages = messages;
    }
}
