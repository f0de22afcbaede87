/*
 * User record made of public fields. UserInfoDataBean wraps it as data, next to the inherited
 * status fields.
 */
package com.valroto.jqm.beans;

public class UserInfo extends BaseBean {

    public int id;
    public String username;
    public String password;
    public String token;
    public String mobile;
    public int sex;
    public int addtime;
    public int is_pass;
    public int code_num;
    public int super_id;
}
