/*
 * The plain status-and-message answer, used for requests that return no data.
 */
package com.obnovia.bean;

import java.io.Serializable;

public class ResultBean implements Serializable {
    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
