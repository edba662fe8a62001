/*
 * Holds LocationCodeBean records, each pairing a car number, order and waybill with first load and
 * last unload addresses.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LocationStingAdressBean {
    public ArrayList<LocationCodeBean> data;

    /**
     * Static and Serializable, unlike the outer class, which implements neither.
     */
    public static class LocationCodeBean implements Serializable {
        public String carNumber;
        public String firstLoadAddr;
        public String lastUnloadAddr;
        public String loadsbf;
        public String orderId;
        public String unLoadsbf;
        public String waybill_no;
    }
}
