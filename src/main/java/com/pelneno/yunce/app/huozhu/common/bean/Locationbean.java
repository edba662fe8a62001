/*
 * One location entry: car number, start and end places, an int image, and coordinates held as
 * strings.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class Locationbean {

    public String carNumber;
    public String endPlace;
    public int image;
    public String langitude;
    public String latitude;
    public String startPlace;

}
