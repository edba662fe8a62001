/*
 * Holds shared integer and string constants, grouped into nested classes for location source,
 * record source and client type. The nested classes are inner rather than static, but their static
 * final fields can still be read as, for example, Constant.ClientType.ANDROID without an instance.
 */
package com.pelneno.yunce.app.huozhu.bean;

/**
 * 常量类
 */
public class Constant {
    /**
     * Length used for salts; nothing in this class generates or checks a salt.
     */
    public static final int SALT_LENGTH = 8;

    /**
     * 	定位数据来源类型
	 *		1.IP定位
	 *		2.手机定位
     */
    public class positionType{
    	public static final int IP_POSITION = 1;
    	public static final int PHONE_POSITION = 2;
    }
    
    /**
     * 记录source的类型
	 * 0用户添加、1系统添加、2后台添加
     */
    public class sourceType{
    	public static final int SOURCE_USER = 0;
    	public static final int SOURCE_SYSTEM = 1;
    	public static final int SOURCE_ADMIN = 2;
    }
    
    /** 用户默认头像 */
    public static final String USER_DEFAULT_IMG = "/skin/img/default.png";
    
    /** 客户端类型 (1:pc 2:WAP 3:桌面应用 4:Android App)*/
    public class ClientType{
    	public static final int WEB = 1;
    	public static final int WAP = 2;
    	public static final int DESKTOP = 3;
    	public static final int ANDROID = 4;
    }
}
