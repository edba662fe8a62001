/*
 * Adds no fields; only BaseBean's inherited fields.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class PriceItemBean extends BaseBean {
}
