/*
 * Holds three public strings: id, type and url.
 */
package com.valroto.jqm.beans;

public class JpushInfo {
    public String id;
    public String type;
    public String url;
}
