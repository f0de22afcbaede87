/*
 * EventBus event; HomeFragment reacts only when type is 2, by reloading its totals.
 */
package com.valroto.jqm.beans;

public class MessageEvent {
    public int type;
    public String type_name;

    //2：数据库数据有变化，需要刷新
    public MessageEvent(int type , String type_name) {
        this.type_name = type_name;
        this.type = type;
    }
}
