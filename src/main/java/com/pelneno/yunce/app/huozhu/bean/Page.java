/*
 * Holds one page of results: its page number, the page and record totals, and that page's items.
 * Every field has only a getter.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.util.List;

/** One page of an old-layer list. */
public class Page<T> {
    private long pageNo;
    private long totalPage;
    private long totalRecord;
    private List<T> objectList;

    public long getPageNo() {
        return pageNo;
    }

    public long getTotalPage() {
        return totalPage;
    }

    public long getTotalRecord() {
        return totalRecord;
    }

    public List<T> getObjectList() {
        return objectList;
    }
}
