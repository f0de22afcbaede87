package com.valroto.jqm.beans;

/**
 * SuperIdInfo
 */

public class SuperIdInfo extends BaseBean {

    /**
     * super_id : 1
     */

    public int super_id;
}
