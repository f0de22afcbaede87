/*
 * Home screen response. HomeFragment parses it with Gson and fills three parts of the screen: the
 * first six classX entries become category tiles, the first ad becomes the banner, and product
 * backs the grid adapter. The fragment also keeps the whole object so later taps can read category
 * names.
 */
package com.valroto.jqm.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据
 */

public class HomeDataInfo extends BaseBean implements Serializable{

    /**
     * Gson reads the JSON key "class" into this field, because class is a Java keyword and cannot
     * be a field name.
     */
    @SerializedName("class")
    public List<ClassBean> classX;
    public List<ProductBean> product;
    public List<AdBean> ad;

    public static class ProductBean {

        public String type;
        public String policy;
        public int addtime;
        public String name;
        public String money;
        public String url;
        public String image;
        public String ylf;
        public int is_pass;
        /**
         * id is a String here. HomeFragment passes it unchanged as the "bill_id" extra when a grid
         * item is tapped.
         */
        public String id;
        public int salesman_id;
        public String toastname;
        public String loan_details;
        public String loan_details_id;
        public String reminder_id;
        public String basic_information;
        public String authentication_id;
        public int sort;
        public String money_limit;
    }

    public static class ClassBean {

        public int id;
        public int super_id;
        public String name;
        public String images;
        public String url;
        public int addtime;
        public int is_pass;
    }

    public static class AdBean {

        public int id;
        public String name;
        public String image;
        public String url;
        public int addtime;
    }
}
