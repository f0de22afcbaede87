/*
 * Response base class: code carries the status, which HomeFragment compares with 200, and messages
 * carries text.
 */
package com.valroto.jqm.beans;

import java.io.Serializable;

/**
 * 基类
 */

public class BaseBean implements Serializable {

    public int code;//200为请求成功
    public String messages;
}
