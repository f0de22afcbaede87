/*
 * Mutable pair of a kind_type id and its kind_type_name. It mirrors the two kind fields that
 * KeepAccountData stores for each row; its own values are set in the constructor.
 */
package com.valroto.jqm.beans;

public class KindType {
    private int kind_type;
    private String kind_type_name;

    public KindType(int kind_type, String kind_type_name) {
        this.kind_type = kind_type;
        this.kind_type_name = kind_type_name;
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
}
