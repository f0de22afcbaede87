/*
 * Response holding a list of entries (id, url, name, images, addtime) plus the inherited code and
 * messages.
 */
package com.valroto.jqm.beans;

import java.util.List;

public class CreditCardBeanInfo extends BaseBean{


    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String url;
        public String name;
        public String images;
        public int addtime;
    }
}
