/*
 * The my-orders answer: result, message and the list of MyOrderBean. It has getters only and is
 * Serializable so it can be passed whole.
 */
package com.obnovia.bean;

import java.io.Serializable;
import java.util.List;

public class MyOrderJson implements Serializable {
    private String result;
    private String message;
    private List<MyOrderBean> list;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<MyOrderBean> getList() {
        return list;
    }
}
