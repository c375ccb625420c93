package com.veldalor.bean;

/**
 * 首页活动推荐，由 Gson 解析；它唯一的调用处不读取任何字段。
 */
public class HomeCampaignBean {
}
