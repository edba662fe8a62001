package com.pelneno.yunce.app.huozhu.common.bean;

/**
 * Describes the client: type, version, phone model, producer, operating system and an
 * operatingObject string, without BaseBean fields.
 */
public class OperatBean {
    public String clientType;
    public String clientVersion;
    public String mobileModel;
    public String mobileOperatingSystem;
    public String mobileProducer;
    public String operatingObject;
}
