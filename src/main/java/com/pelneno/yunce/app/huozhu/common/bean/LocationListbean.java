/*
 * Holds a datalist of Locationbean entries without BaseBean's status fields.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

import java.util.ArrayList;

public class LocationListbean {
    public ArrayList<Locationbean> datalist;
}
