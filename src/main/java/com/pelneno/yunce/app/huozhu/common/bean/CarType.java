/*
 * Response wrapper listing car choices, each a label and value string pair.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

import java.util.ArrayList;

public class CarType extends BaseBean {
    public ArrayList<Car> data;

    public class Car {
        public String label;
        public String value;

        public Car() {
        }
    }

}
