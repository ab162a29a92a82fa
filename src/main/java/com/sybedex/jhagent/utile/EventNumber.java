/*
 * Distinct integer codes from 100000 to 100007 that tag app events such as WeChat login or bind,
 * Alipay bind, payment success, location and task check-in.
 */
package com.sybedex.jhagent.utile;

public class EventNumber {
    public  static  final  int EVENT_WX_LOGIN_SUCCESS=100000;//微信登录成功
    public  static  final  int EVENT_WX_BIND_SUCCESS=100001;//微信绑定成功
    public  static  final  int EVENT_ALI_BIND_SUCCESS=100002;//支付宝绑定成功
    public  static  final  int EVENT_WX_PAY_SUCCESS=100003;//微信支付成功
    public  static  final  int EVENT_ALI_Rech_SUCCESS=100004;//支付宝支付成功
    public  static  final int  EVENT_LOCATION_SUCCESS=100005;//定位成功
    public  static  final int EVENT_OPEN_RUZHU=100006;//任务入住
    public  static  final int EVENT_OPEN_RUZHU1=100007;//任务入住

}
