/*
 * Notice list response. HomeFragment feeds each entry's content, in order, to the scrolling
 * MarqueeView.
 */
package com.valroto.jqm.beans;

import java.util.List;

/**
 * 注意事项
 */

public class NoticeDataInfo extends BaseBean {


    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 7
         * content : 5. 根据银行政策执行，网贷产品均为本人名下房产宅基地，农户房屋等类型贷款。此类贷款为无抵押贷款,无任何担保,按揭贷款等。全程资料概不放款，不收取中介费。
         */

        public int id;
        public String content;
    }
}
