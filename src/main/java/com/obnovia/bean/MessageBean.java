/*
 * A message with title, time, content and the code of the order it is about. All fields are
 * strings with getters only.
 */
package com.obnovia.bean;

import java.io.Serializable;

/**
 * A message; code is the order it is about.
 */
public class MessageBean implements Serializable {
    private String title;
    private String addtime;
    private String content;
    private String code;

    public String getTitle() {
        return title;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }
}
