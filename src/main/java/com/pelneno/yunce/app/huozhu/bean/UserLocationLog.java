package com.pelneno.yunce.app.huozhu.bean;

/** A location that a car's owner reported while carrying an order (location/query_list.action). */
public class UserLocationLog extends LocationModel {
}
