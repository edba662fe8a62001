/*
 * Response wrapper whose data list holds Locationbean entries.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

import java.util.ArrayList;

public class LocationAdressBean extends BaseBean {
    public ArrayList<Locationbean> data;
}
