/*
 * News response with a data list and a slide list. Every nested bean implements Serializable too,
 * so Java serialization of a filled list does not fail.
 */
package com.valroto.jqm.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 网贷资讯
 */

public class NewsDataList extends BaseBean implements Serializable {


    public List<DataBean> data;
    public List<SlideBean> slide;

    public static class SlideBean implements Serializable  {

        public int id;
        public int is_slide;
        public String title;
        public String images;
        public String content;
        /**
         * addtime is an int in SlideBean but a String in DataBean.
         */
        public int addtime;
        public String url;
        public int super_id;
    }

    public static class DataBean implements Serializable  {

        public int id;
        public int is_slide;
        public String title;
        public String images;
        public String addtime;
        public String content;
        public String url;
        public int super_id;
    }
}
