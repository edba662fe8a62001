/*
 * One quote record tying an order and account to quotation, sale quote and extra fee, route start
 * and end text, objection notes and status fields.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class PriceDetailItemBean extends BaseBean {
    public String accountId;
    public String accountname;
    public String batch;
    public String carLong;
    public String carType;
    public String contractStatus;
    public String endStr;
    public String extraFee;
    public String id;
    public String note;
    public String objectionQuoteNote;
    public String objectionQuoteStr;
    public String orderId;
    /**
     * Amounts such as quotation, saleQuote and extraFee are strings, so any arithmetic must parse
     * them first.
     */
    public String quotation;
    public String quoteTime;
    public String saleQuote;
    public String startStr;
    public String state;
    public String traceStatus;
    public String venderRejectStatus;
}
