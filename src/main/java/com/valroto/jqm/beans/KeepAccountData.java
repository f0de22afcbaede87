/*
 * LitePal row for one entry, persisted through DataSupport with private fields behind getters and
 * setters. HomeFragment reads every row ordered by id descending, adds price_num to one total when
 * type is 1 and to the other for any other type, and shows the two sums.
 */
package com.valroto.jqm.beans;

import java.util.Date;

import org.litepal.crud.DataSupport;

public class KeepAccountData extends DataSupport{
    /**
     * publishdate is stored with the row but is left out of toString.
     */
    private Date publishdate;

    public Date getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(Date publishdate) {
        this.publishdate = publishdate;
    }

    private int id;
    private int type;//1是收入，其他是支出
    private String type_name;

    private int kind_type;//种类的id
    private String kind_type_name;//种类的名称

    private String add_time;//添加时间
    /**
     * A double, so the totals HomeFragment builds by summing it can carry fractions before
     * MathUtils formats them.
     */
    private double price_num;//数量

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getKind_type() {
        return kind_type;
    }

    public void setKind_type(int kind_type) {
        this.kind_type = kind_type;
    }

    public String getKind_type_name() {
        return kind_type_name;
    }

    public void setKind_type_name(String kind_type_name) {
        this.kind_type_name = kind_type_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public double getPrice_num() {
        return price_num;
    }

    public void setPrice_num(double price_num) {
        this.price_num = price_num;
    }

    @Override
    public String toString() {
        return "KeepAccountData{" +
                "id=" + id +
                ", type=" + type +
                ", type_name='" + type_name + '\'' +
                ", kind_type=" + kind_type +
                ", kind_type_name='" + kind_type_name + '\'' +
                ", add_time='" + add_time + '\'' +
                ", price_num=" + price_num +
                '}';
    }
}
