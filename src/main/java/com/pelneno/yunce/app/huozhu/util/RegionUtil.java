/*
 * Turns region ids into display names by walking the province map held by the AppContext
 * singleton. In that map, each province model's children map holds its cities by id, and each
 * city's children hold its areas. Two methods join province, city and area names; one finds a city
 * name from its id alone; one goes the other way, from name fragments to keys. The rest map fixed
 * integer codes to Chinese labels or drawable ids with switch statements, and several of these
 * codes are the same as keys in SelectDataUtil's lists.
 */
package com.pelneno.yunce.app.huozhu.util;

import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.bean.SelectDataModel;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * @Description: 地址获取工具类
 */
public class RegionUtil {

    /**
     * @param provinceId  省份Id
     * @param cityId      城市Id
     * @param areaId      区县Id
     * @param concatLabel 地址拼接标示符
     * @return 地址
     */
    public static String getAddressDetail(String provinceId, String cityId, String areaId, String concatLabel) {
        // Starting from "" means an empty, unknown or unmatched province id returns an empty
        // string rather than null.
        String addressStr = "";
        // Only a null separator falls back to "/"; an empty separator is kept and joins the names
        // with nothing in between.
        if (concatLabel == null) {
            concatLabel = "/";
        }
        //省级了：对应到各个省份，
        if (StringUtils.isNotEmpty(provinceId)) {
            // Ids are looked up as strings in the shared provinceMap, so the map must be filled
            // before this is called.
            SelectDataModel provinceModel = AppContext.getInstance().provinceMap.get(provinceId);

            if (null != provinceModel) {
                // Each deeper level is appended only when the level above resolved. A province
                // that is found with an unknown city returns just the province name, and the area
                // id is then ignored; a found province and city with an unknown area gives
                // "Province/City".
                addressStr = provinceModel.getValue();
                //市级
                if (StringUtils.isNotEmpty(cityId)) {
                    // The city is looked up only among this province's children, so a valid city
                    // id paired with the wrong province does not match.
                    SelectDataModel cityModel = provinceModel.getChilds().get(cityId);
                    if (null != cityModel) {
                        addressStr += concatLabel + cityModel.getValue();
                        //区县级
                        if (StringUtils.isNotEmpty(areaId)) {
                            // Area ids resolve only under the matched city, in the same way.
                            SelectDataModel areaModel = cityModel.getChilds().get(areaId);
                            if (null != areaModel) {
                                addressStr += concatLabel + areaModel.getValue();
                            }
                        }
                    }

                }

            }
        }
        // Holds zero to three names joined by concatLabel.
        return addressStr;
    }

    ///市级：
    public static String getCityDetail(String provinceId, String cityId, String areaId, String concatLabel) {
        // Same walk as getAddressDetail, except that a matched city replaces the province name
        // instead of following it. A full match gives "City/Area", a matched city with no area
        // gives "City", and a matched province alone still gives the province name.
        String addressStr = "";
        if (concatLabel == null) {
            concatLabel = "/";
        }
        //省级了：对应到各个省份，
        if (StringUtils.isNotEmpty(provinceId)) {
            SelectDataModel provinceModel = AppContext.getInstance().provinceMap.get(provinceId);

            if (null != provinceModel) {
                addressStr = provinceModel.getValue();
                //市级
                if (StringUtils.isNotEmpty(cityId)) {
                    SelectDataModel cityModel = provinceModel.getChilds().get(cityId);
                    if (null != cityModel) {
                        // Plain assignment rather than += is what drops the province from the
                        // result.
                        addressStr = cityModel.getValue();
                        //区县级
                        if (StringUtils.isNotEmpty(areaId)) {
                            SelectDataModel areaModel = cityModel.getChilds().get(areaId);
                            if (null != areaModel) {
                                addressStr += concatLabel + areaModel.getValue();
                            }
                        }
                    }

                }

            }
        }
        return addressStr;
    }


    public static String getCityName(String cityId) {
        // Returns "" when no province has a child with this id.
        String addressStr = "";
        // Scans every province in the key order of provinceMap and stops at the first one whose
        // children contain cityId, so the result does not depend on knowing the province.
        Iterator<String> iter = AppContext.getInstance().provinceMap.keySet().iterator();
        while (iter.hasNext()) {
            SelectDataModel provinceModel = AppContext.getInstance().provinceMap.get(iter.next().toString());
            // Provinces whose key maps to null are skipped rather than dereferenced.
            if (null == provinceModel) {
                continue;
            }
            SelectDataModel cityModel = provinceModel.getChilds().get(cityId);
            if (cityModel != null) {
                addressStr = cityModel.getValue();
                break;
            }

        }
        return addressStr;
    }


    /**
     * Reverse lookup by substring. The first slot gets the key of a province whose name contains
     * provinceName, and the second gets the key of a city in it whose name contains cityName, so
     * "广东" matches a name such as "广东省". Slots stay null when nothing matches.
     */
    public static String[] getAreaCode(String provinceName, String cityName) {
        String[] cityCode = new String[2];
        Iterator<String> provinceIter = AppContext.getInstance().provinceMap.keySet().iterator();
        while (provinceIter.hasNext()) {
            SelectDataModel provinceModel = AppContext.getInstance().provinceMap.get(provinceIter.next().toString());
            // String.contains("") is true, so an empty provinceName matches the first province
            // visited.
            if (!provinceModel.getValue().contains(provinceName)) {
                continue;
            }
            // This is written for every province whose name matches. If that province has no
            // matching city, the search moves on, and the slot keeps the last matching province's
            // key with a null city.
            cityCode[0] = provinceModel.getKey();
            Map<String, SelectDataModel> cityModels = provinceModel.getChilds();
            Iterator<String> cityIterator = cityModels.keySet().iterator();
            // The flag lets the outer loop stop in the first province that holds a matching city.
            boolean hasCity = false;
            while (cityIterator.hasNext()) {
                SelectDataModel selectDataModel = cityModels.get(cityIterator.next().toString());
                String cityStr = selectDataModel.getValue();
                if (!cityStr.contains(cityName)) {
                    continue;
                }
                hasCity = true;
                cityCode[1] = selectDataModel.getKey();
                break;
            }
            if (hasCity) {
                break;
            }
        }
        return cityCode;
    }

    public static String getCarRequiredType(int carRequiredType) {
        // The default equals the 3197 label, so any code outside the eight cases also reads 板车.
        String carRequiredTypeName = "板车";
        switch (carRequiredType) {
            case 3197:
                carRequiredTypeName = "板车";
                break;
            case 3198:
                carRequiredTypeName = "保温车";
                break;
            case 3199:
                carRequiredTypeName = "厢式车";
                break;
            case 3200:
                carRequiredTypeName = "沙石车";
                break;
            case 3201:
                carRequiredTypeName = "集装箱运输车";
                break;
            case 3202:
                carRequiredTypeName = "冷藏车";
                break;
            case 3261:
                carRequiredTypeName = "高栏";
                break;
            case 3262:
                carRequiredTypeName = "危险品运输";
                break;
        }
        return carRequiredTypeName;
    }

    public static String getMeasure(int typeCode) {
        // Codes other than 3267 to 3269 give "".
        String typeValue = "";
        switch (typeCode) {
            case 3267:
                typeValue = "元（总价）";
                break;
            case 3268:
                typeValue = "元/吨";
                break;
            case 3269:
                typeValue = "元/车";
                break;
        }
        return typeValue;
    }

    /**
     * Covers fifteen codes, four more than SelectDataUtil.cargosType offers (3164, 3165, 3166 and
     * 3174). Unlisted codes give "".
     */
    public static String getCargoType(int typeCode) {
        String typeValue = "";
        switch (typeCode) {
            case 3181:
                typeValue = "普货";
                break;
            case 3175:
                typeValue = "机械设备";
                break;
            case 3171:
                typeValue = "电子电器";
                break;
            case 3167:
                typeValue = "冶金钢铁";
                break;
            case 3168:
                typeValue = "建材";
                break;
            case 3172:
                typeValue = "农资";
                break;
            case 3180:
                typeValue = "农产品";
                break;
            case 3179:
                typeValue = "轻工及日用品";
                break;
            case 3178:
                typeValue = "纺织服饰";
                break;
            case 3176:
                typeValue = "化工品";
                break;
            case 3170:
                typeValue = "木材";
                break;
            case 3164:
                typeValue = "煤炭";
                break;
            case 3165:
                typeValue = "危险品";
                break;
            case 3166:
                typeValue = "矿产";
                break;
            case 3174:
                typeValue = "食品及饮料";
                break;
        }
        return typeValue;
    }

    /**
     * Only 0 and 1 are mapped; any other value gives "".
     */
    public static String getCarRouteType(int type_code) {
        String type_value = "";
        switch (type_code) {
            case 0:
                type_value = "长跑路线";
                break;
            case 1:
                type_value = "即使空车";
                break;

        }
        return type_value;
    }


    // 【状态类型】-1=客服受理失败 0=等待客服受理 1=待确认合同 2正在为您服务，3=交易完成
    public static String getCargoStatusType(int typeCode) {
        // The default branch gives 货物已删除 for every code outside -1 to 3, for example 4 or -2.
        String typeValue = "";
        switch (typeCode) {
            case -1:
                typeValue = "客服受理失败";
                break;
            case 0:
                typeValue = "等待客服受理";
                break;
            case 1:
                typeValue = "待确认合同";
                break;
            case 2:
                typeValue = "正在为您服务";
                break;
            case 3:
                typeValue = "交易完成";
                break;
            default:
                typeValue = "货物已删除";
                break;
        }
        return typeValue;
    }

    // 【运单状态】【运单状态】0 等待客服审核 1正在找车 2审核未通过 3 运单生成 4 交易完成 99 运单已下线
    public static String getCargoOrderStatusType(int typeCode) {
        // Only 0 to 4 have their own label, so 99 and any other value reach the default.
        String typeValue = "";
        switch (typeCode) {
            case 0:
                typeValue = "等待客服审核";
                break;
            case 1:
                typeValue = "正在找车";
                break;
            case 2:
                typeValue = "审核未通过";
                break;
            case 3:
                typeValue = "运单生成";
                break;
            case 4:
                typeValue = "交易完成";
                break;
            default:
                typeValue = "运单已下线";
                break;
        }
        return typeValue;
    }

    /** The picture of a cargo type (the codes of SelectDataUtil.cargosType); 普货's for any other code. */
    public static int getCargoTypeImg(int typeCode) {
        // Ten cases return their own image. 3181, the 普货 code, reaches puhuo through the default,
        // as do 3164, 3165, 3166 and 3174, which getCargoType names.
        switch (typeCode) {
            case 3175:
                return R.drawable.jixie;
            case 3171:
                return R.drawable.dianzi;
            case 3167:
                return R.drawable.gangtie;
            case 3168:
                return R.drawable.jiancai;
            case 3172:
                return R.drawable.nongzi;
            case 3180:
                return R.drawable.nongchanpin;
            case 3179:
                return R.drawable.riyong;
            case 3178:
                return R.drawable.fangzhi;
            case 3176:
                return R.drawable.huagong;
            case 3170:
                return R.drawable.mucai;
            default:
                return R.drawable.puhuo;
        }
    }

}
