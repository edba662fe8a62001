/*
 * Holds the fixed option lists that forms choose from, each a list of SelectDataModel built from a
 * code string and a label, such as "3268" with "元/吨". The static block fills them once, when the
 * class is first initialized. The lists are public, static and mutable, so they are shared by all
 * callers, and a change made through one reference is seen by every later reader. Three
 * switch-based methods turn integer status values into labels, returning 状态未知 for values they do
 * not list.
 */
package com.pelneno.yunce.app.huozhu.util;

import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 下拉数据工具类
 */
public class SelectDataUtil {

    /**
     * 车长
     */
    public static List<SelectDataModel> carLength = new ArrayList<SelectDataModel>();

    /**
     * 包装类型
     */
    public static List<SelectDataModel> packType;
    /**
     * 用户添加货物品名数据
     */
    public static List<SelectDataModel> cargosType;
    /**
     * 用户添加货物车辆类型
     */
    public static List<SelectDataModel> carRequiredType;

    /**
     * 用户添加货物价格类型数据
     */
    public static List<SelectDataModel> cargoMeasureType;

    /**
     * 车牌号第一位
     */
    public static List<SelectDataModel> carNumber1;
    /**
     * 车牌号第2位
     */
    public static List<SelectDataModel> carNumber2;

    /**
     * 举报原因
     */
    public static List<SelectDataModel> reportReason;
    /**
     * 车源过滤
     */
    public static List<SelectDataModel> carRouteType;

    /**
     * 性别
     */
    public static List<SelectDataModel> userSex;


    static {

//        添加车长类型的数据源
        carLength.add(new SelectDataModel("4.2", "4.2m"));
        // carLength is created at its declaration, which runs before this static block because
        // static initializers run in source order. Every other list is created inside the block
        // just before it is filled.
        carLength.add(new SelectDataModel("5.2", "5.2m"));
        carLength.add(new SelectDataModel("5.8", "5.8m"));
        carLength.add(new SelectDataModel("6.2", "6.2m"));
        carLength.add(new SelectDataModel("6.8", "6.8m"));
        carLength.add(new SelectDataModel("7.2", "7.2m"));
        carLength.add(new SelectDataModel("8.5", "8.5m"));
        carLength.add(new SelectDataModel("9.6", "9.6m"));
        carLength.add(new SelectDataModel("12.5", "12.5m"));
        carLength.add(new SelectDataModel("13", "13m"));
        carLength.add(new SelectDataModel("16.5", "16.5m"));
        carLength.add(new SelectDataModel("17.5", "17.5m"));


        //包装类型数据源
        packType = new ArrayList<>();
        // The codes are two-digit strings, so the leading zero of "01" is kept.
        packType.add(new SelectDataModel("01", "箱装"));
        packType.add(new SelectDataModel("02", "袋装"));
        packType.add(new SelectDataModel("03", "托盘"));
        packType.add(new SelectDataModel("04", "散装"));
        packType.add(new SelectDataModel("05", "裸装"));
        packType.add(new SelectDataModel("06", "桶装"));
        packType.add(new SelectDataModel("07", "罐装"));
        packType.add(new SelectDataModel("08", "盘卷包装"));


        cargosType = new ArrayList<>();
        // These codes are the ones RegionUtil.getCargoType and getCargoTypeImg turn back into a
        // label or an image.
        cargosType.add(new SelectDataModel("3181", "普货"));
        cargosType.add(new SelectDataModel("3175", "机械设备"));
        cargosType.add(new SelectDataModel("3171", "电子电器"));
        cargosType.add(new SelectDataModel("3167", "冶金钢铁"));
        cargosType.add(new SelectDataModel("3168", "建材"));
        cargosType.add(new SelectDataModel("3172", "农资"));
        cargosType.add(new SelectDataModel("3180", "农产品"));
        cargosType.add(new SelectDataModel("3179", "轻工及日用品"));
        cargosType.add(new SelectDataModel("3178", "纺织服饰"));
        cargosType.add(new SelectDataModel("3176", "化工品（非危险品）"));
        cargosType.add(new SelectDataModel("3170", "木材"));


        //需求车辆类型
        carRequiredType = new ArrayList<>();
        // The list order is set by these calls, not by the codes: 3261 comes second. The codes
        // match RegionUtil.getCarRequiredType.
        carRequiredType.add(new SelectDataModel("3197", "板车"));
        carRequiredType.add(new SelectDataModel("3261", "高栏"));
        carRequiredType.add(new SelectDataModel("3199", "厢式车"));
        carRequiredType.add(new SelectDataModel("3202", "冷藏车"));
        carRequiredType.add(new SelectDataModel("3201", "集装箱运输车"));
        carRequiredType.add(new SelectDataModel("3198", "保温车"));
        carRequiredType.add(new SelectDataModel("3200", "沙石车"));
        carRequiredType.add(new SelectDataModel("3262", "危险品运输"));


        //运价单位类型
        cargoMeasureType = new ArrayList<>();
        // The same three codes RegionUtil.getMeasure maps back to labels.
        cargoMeasureType.add(new SelectDataModel("3267", "元（总价）"));
        cargoMeasureType.add(new SelectDataModel("3268", "元/吨"));
        cargoMeasureType.add(new SelectDataModel("3269", "元/车"));


        //车牌省的数据源
        carNumber1 = new ArrayList<>();
        // The code and label are the same single character. There are 31 entries, in the order
        // they are added.
        carNumber1.add(new SelectDataModel("京", "京"));
        carNumber1.add(new SelectDataModel("津", "津"));
        carNumber1.add(new SelectDataModel("渝", "渝"));
        carNumber1.add(new SelectDataModel("沪", "沪"));
        carNumber1.add(new SelectDataModel("冀", "冀"));
        carNumber1.add(new SelectDataModel("豫", "豫"));
        carNumber1.add(new SelectDataModel("云", "云"));
        carNumber1.add(new SelectDataModel("辽", "辽"));
        carNumber1.add(new SelectDataModel("黑", "黑"));
        carNumber1.add(new SelectDataModel("湘", "湘"));
        carNumber1.add(new SelectDataModel("皖", "皖"));
        carNumber1.add(new SelectDataModel("鲁", "鲁"));
        carNumber1.add(new SelectDataModel("新", "新"));
        carNumber1.add(new SelectDataModel("苏", "苏"));
        carNumber1.add(new SelectDataModel("浙", "浙"));
        carNumber1.add(new SelectDataModel("赣", "赣"));
        carNumber1.add(new SelectDataModel("鄂", "鄂"));
        carNumber1.add(new SelectDataModel("桂", "桂"));
        carNumber1.add(new SelectDataModel("甘", "甘"));
        carNumber1.add(new SelectDataModel("晋", "晋"));
        carNumber1.add(new SelectDataModel("蒙", "蒙"));
        carNumber1.add(new SelectDataModel("陕", "陕"));
        carNumber1.add(new SelectDataModel("吉", "吉"));
        carNumber1.add(new SelectDataModel("闽", "闽"));
        carNumber1.add(new SelectDataModel("贵", "贵"));
        carNumber1.add(new SelectDataModel("粤", "粤"));
        carNumber1.add(new SelectDataModel("川", "川"));
        carNumber1.add(new SelectDataModel("青", "青"));
        carNumber1.add(new SelectDataModel("藏", "藏"));
        carNumber1.add(new SelectDataModel("宁", "宁"));
        carNumber1.add(new SelectDataModel("琼", "琼"));

        //车牌字母的数据源
        carNumber2 = new ArrayList<>();
        // All 26 letters from A to Z, with the code equal to the label.
        carNumber2.add(new SelectDataModel("A", "A"));
        carNumber2.add(new SelectDataModel("B", "B"));
        carNumber2.add(new SelectDataModel("C", "C"));
        carNumber2.add(new SelectDataModel("D", "D"));
        carNumber2.add(new SelectDataModel("E", "E"));
        carNumber2.add(new SelectDataModel("F", "F"));
        carNumber2.add(new SelectDataModel("G", "G"));
        carNumber2.add(new SelectDataModel("H", "H"));
        carNumber2.add(new SelectDataModel("I", "I"));
        carNumber2.add(new SelectDataModel("J", "J"));
        carNumber2.add(new SelectDataModel("K", "K"));
        carNumber2.add(new SelectDataModel("L", "L"));
        carNumber2.add(new SelectDataModel("M", "M"));
        carNumber2.add(new SelectDataModel("N", "N"));
        carNumber2.add(new SelectDataModel("O", "O"));
        carNumber2.add(new SelectDataModel("P", "P"));
        carNumber2.add(new SelectDataModel("Q", "Q"));
        carNumber2.add(new SelectDataModel("R", "R"));
        carNumber2.add(new SelectDataModel("S", "S"));
        carNumber2.add(new SelectDataModel("T", "T"));
        carNumber2.add(new SelectDataModel("U", "U"));
        carNumber2.add(new SelectDataModel("V", "V"));
        carNumber2.add(new SelectDataModel("W", "W"));
        carNumber2.add(new SelectDataModel("X", "X"));
        carNumber2.add(new SelectDataModel("Y", "Y"));
        carNumber2.add(new SelectDataModel("Z", "Z"));


        //举报原因
        reportReason = new ArrayList<>();
        // Codes 3263 to 3266 in a row, with 其他 last.
        reportReason.add(new SelectDataModel("3263", "虚假信息"));
        reportReason.add(new SelectDataModel("3264", "信息已过期"));
        reportReason.add(new SelectDataModel("3265", "联系方式有误"));
        reportReason.add(new SelectDataModel("3266", "其他"));


//        车源过滤
        carRouteType = new ArrayList<>();
        // Here the code is the label text itself, unlike RegionUtil.getCarRouteType, which takes
        // the integers 0 and 1.
        carRouteType.add(new SelectDataModel("即时空车", "即时空车"));
        carRouteType.add(new SelectDataModel("长跑路线", "长跑路线"));

        //用户性别
        userSex = new ArrayList<>();

        // The codes are the single letters "m" and "w".
        userSex.add(new SelectDataModel("m", "男"));
        userSex.add(new SelectDataModel("w", "女"));

    }

    /**
     * Only 2, 3, 4, 7, 8 and 99 have labels; values such as 0, 1, 5 or 6 read 状态未知.
     */
    public static String orderStatus(int status) {
        String orderStatus = "状态未知";
        switch (status) {
            case 2:
                orderStatus = "运输中";
                break;
            case 3:
                orderStatus = "待收货";
                break;
            case 4:
                orderStatus = "交易完成";
                break;
            case 7:
                orderStatus = "待确认合同";
                break;
            case 8:
                orderStatus = "司机取货中";
                break;
            case 99:
                orderStatus = "异常终止";
                break;
        }
        return orderStatus;
    }

    /**
     * Several values share a label: 1 to 4 all read 调车中, and 7 and 8 both read 运输中. A label
     * therefore cannot be mapped back to a single status, and values outside -1 to 9 read 状态未知.
     */
    public static String orderSStatus(int status) {
        String orderStatus = "状态未知";
        switch (status) {
            case -1:
                orderStatus = "审核失败";
                break;
            case 0:
                orderStatus = "待审核";
                break;
            case 1:
                orderStatus = "调车中";
                break;
            case 2:
                orderStatus = "调车中";
                break;
            case 3:
                orderStatus = "调车中";
                break;
            case 4:
                orderStatus = "调车中";
                break;
            case 5:
                orderStatus = "待货主确认合同";
                break;
            case 6:
                orderStatus = "待司机取货";
                break;
            case 7:
                orderStatus = "运输中";
                break;
            case 8:
                orderStatus = "运输中";
                break;
            case 9:
                orderStatus = "完成";
                break;
        }
        return orderStatus;
    }

    /**
     * 0 and 1 both read 待审核, and -1 and 3 both read 失败; any other value reads 状态未知.
     */
    public static String insureStatus(int status) {
        String orderStatus = "状态未知";
        switch (status) {
            case -1:
                orderStatus = "失败";
                break;
            case 0:
                orderStatus = "待审核";
                break;
            case 1:
                orderStatus = "待审核";
                break;
            case 2:
                orderStatus = "已生效";
                break;
            case 3:
                orderStatus = "失败";
                break;
        }
        return orderStatus;
    }
}
