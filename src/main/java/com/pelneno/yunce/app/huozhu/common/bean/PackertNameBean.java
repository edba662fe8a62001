/*
 * Response wrapper whose data payload is a PackertNameDetailBean with package name, type, image
 * and delivery id strings.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class PackertNameBean
        extends BaseBean {
    public PackertNameBean.PackertNameDetailBean data;

    /**
     * Inner class, so an instance needs an enclosing PackertNameBean.
     */
    public class PackertNameDetailBean {
        public String deliveryid;
        public String id;
        public String img;
        public String imgUrl;
        public String name;
        public String packageType;
        public String packageTypeName;

        public PackertNameDetailBean() {
        }
    }

}
