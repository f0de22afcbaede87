package com.valroto.jqm.beans;

/**
 * XieYiInfo
 */

public class XieYiInfo extends BaseBean {

    /**
     * data : <p>全新的借贷中介行业，海量借贷信息，更有二批信用卡、银行定期产品、私人信贷、车贷房贷等多样化借贷产品
     * 明星品牌担保品牌，数百家厂家协助推广，百家婚庆机构共同服务，签约问卷调查员全程服务，无后顾之忧。</p>
     */

    public String data;
}
