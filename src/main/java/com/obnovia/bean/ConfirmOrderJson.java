/*
 * The checkout answer: status, message and the new order's code. It has getters only and is
 * Serializable so it can be put in an Intent.
 */
package com.obnovia.bean;

import java.io.Serializable;

/**
 * 立即结算 (ddzf) answer: the new order's code.
 */
public class ConfirmOrderJson implements Serializable {
    private String result;
    private String message;
    private String order_code;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getOrder_code() {
        return order_code;
    }
}
