/*
 * Detail response for one product. It carries a DataBean plus three lists of loan-detail, reminder
 * and authentication entries, alongside the inherited code and messages. DataBean has the same
 * fields as HomeDataInfo.ProductBean, except that id is an int here.
 */
package com.valroto.jqm.beans;

import java.util.List;

public class BillDetailDataInfo extends BaseBean{


    /**
     * A single record, unlike the three lists below it.
     */
    public DataBean data;
    public List<LoanDetailsBean> loan_details;
    public List<ReminderBean> reminder;
    public List<AuthenticationBean> authentication;

    public static class DataBean {

        public int id;
        public String name;
        public String money;
        public String type;
        public String policy;
        public String url;
        public String image;
        public String toastname;
        /**
         * loan_details_id, reminder_id and authentication_id are strings, while the matching outer
         * lists hold objects with int ids.
         */
        public String loan_details_id;
        public String reminder_id;
        public String basic_information;
        public String authentication_id;
        public int salesman_id;
        public int sort;
        public String ylf;
        public int is_pass;
        public int addtime;
        /**
         * This is a plain string, separate from the outer loan_details list.
         */
        public String loan_details;
        public String money_limit;
    }

    public static class LoanDetailsBean {

        public int id;
        public String name;
        public String content;
        public int addtime;
    }

    public static class ReminderBean {

        public int id;
        public String content;
    }

    public static class AuthenticationBean {

        public int id;
        public String name;
        public String image;
        public String content;
        public int addtime;
    }
}
