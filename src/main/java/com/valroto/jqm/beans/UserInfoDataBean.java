/*
 * Response wrapper whose data field holds one UserInfo next to code.
 */
package com.valroto.jqm.beans;

public class UserInfoDataBean extends BaseBean {


    public UserInfo data;
}
