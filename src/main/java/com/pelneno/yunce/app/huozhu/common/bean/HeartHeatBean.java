/*
 * Adds no fields and carries only the status fields inherited from BaseBean.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class HeartHeatBean extends BaseBean {
}
