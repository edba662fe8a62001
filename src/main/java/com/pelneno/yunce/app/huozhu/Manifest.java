/*
 * Holds permission-name constants: one location-service permission and one push-provider
 * permission whose name ends with this package name.
 */
package com.pelneno.yunce.app.huozhu;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE =
                "android.permission.BAIDU_LOCATION_SERVICE";
        public static final String huozhu =
                "baidu.push.permission.WRITE_PUSHINFOPROVIDER."
                        + "com.pelneno.yunce.app.huozhu";
    }
}
