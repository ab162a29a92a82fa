/*
 * Holds the base hosts plus the endpoint and page addresses the app uses, all built as static
 * strings when the class is first loaded. status picks the production or test host pair, and the
 * jhagent.api system property can replace the online API host. API endpoints and H5 pages are made
 * by appending a path to the chosen base.
 */
package com.sybedex.jhagent.utile;

/**
 * The fields are public static and not final, so they can be reassigned at runtime, but nothing
 * recomputes the addresses derived from them. USER_INFO names the preferences file ClearUtil
 * clears, and wechats is just the bare API host.
 */
public class Apiutile {
    /**
     * Read only during class initialization; changing it later does not rebuild domainAppUrl,
     * domainh5Url or any endpoint.
     */
    public static boolean status = true;//true 为正式  false为测试
    /**
     * The property is read once at class load, so it must be set before Apiutile is first used,
     * and its value needs a trailing slash because paths are appended directly.
     */
    public static String onlineAppDomainUrl=System.getProperty("jhagent.api", "https://app-api.example/");//接口正式域名，系统属性 jhagent.api 可指向别的后台
    public  static String  testAppDomainUrl="http://app-api-test.example/";//接口测试域名
    public  static String  onlineh5DomainUrl="https://h5.example/";//h5正式域名
    public  static String  testh5DomainUrl="http://h5-test.example/";//h5测试域名
    /**
     * Static fields initialize in textual order, so these two lines must stay below status and the
     * four hosts, and every endpoint must stay below them, or they would pick up null or false.
     */
    public static String domainAppUrl=status?onlineAppDomainUrl:testAppDomainUrl;//域名
    public static String domainh5Url=status?onlineh5DomainUrl:testh5DomainUrl;//域名
    /**
     * Asset host; it is fixed and not switched by status.
     */
    public static  String  imgurl="https://static.example/";
    //配置

    public   static  String USER_INFO= "preferences";


    //接口

    public  static  String  bindalipay=domainAppUrl+"api/pay/bind";//绑定支付宝
    //首页所有数据
    public static String shouye=domainAppUrl+"api/agent/home";
    //检查更新
    public static String gengxin=domainAppUrl+"api/common/version";
    //微信登录
    public static String loginwechat=domainAppUrl+"api/auth/wechat/login";
    //绑定手机号
    public static String bindphone=domainAppUrl+"api/auth/mobile/bind";
    //账号密码登陆
    public static String passlogin=domainAppUrl+"api/auth/pass/login";
    //短信验证码登录
    public static String yzmlogin=domainAppUrl+"api/auth/sms/login";
    //立即注册
    public static String zhuce=domainAppUrl+"api/auth/register";
    //验证码获取
    public  static String   getpicyanzheng=domainAppUrl+"com.captcha/code";
    //手机验证码
    public static String getyanzheng=domainAppUrl+"api/common/sms/send";
    //找回密码
    public static String selectpass=domainAppUrl+"api/auth/forget/pass";
    //关注我们
    public  static  String  wechats=""+domainAppUrl;
    //公告通知
    public  static String   gonggao=domainAppUrl+"api/notice/news";
    //店铺
    public  static String  shoplist=domainAppUrl+"api/shop/lists";
    //任务热门城市列表
    public  static  String  hotcity=domainAppUrl+"task/city";
    //任务大厅
    public static String renwudating=domainAppUrl+"task/hall";
    //我的任务
    public  static String  myrenwu=domainAppUrl+"task/myitems";
    //个人中心个人信息
    public  static  String  myinfo=domainAppUrl+"api/profile";
    //获取上传token
    public  static  String  getToken=domainAppUrl+"api/common/upload/token";
    //投诉Apis
    public  static  String  postFeedback=domainAppUrl+"api/feedback";
    //修改个人信息
    public  static  String  selectinfo=domainAppUrl+"api/profile/update";
    //修改手机号校验旧手机验证码是否正确
    public  static  String  selecphone1=domainAppUrl+"api/mobile/update/check";
    //绑定手机号-输入新手机和验证码
    public  static  String  selecphone2=domainAppUrl+"api/mobile/update";


                                            //H5
    //公告详情
    public  static  String  gonggaoactivity=domainh5Url+"news.html";
    //单数审核列表
    public  static  String  shenhedanshu=domainh5Url+"client.html?type=";
    //异常列表
    public  static  String  error_order=domainh5Url+"error_order.html";
    //异常详情
    public static String error_detail=domainh5Url+"error_detail.html?params=";
    //个人信息修改
    public static String peopleinfo=domainh5Url+"edit_info.html";
    //我的钱包
    public static String moneypage=domainh5Url+"wallet.html";
    //草稿箱
    public static String caogao=domainh5Url+"drafts.html";
    //业绩查看更多
    public  static String  yeji=domainh5Url+"performance.html";
    //推广收益查看更多
    public  static String   tuiguang=domainh5Url+"promote.html";
    //企业详情
    public static String  qiye=domainh5Url+"enterprise.html";
    //个人中心个人认证
    public static String shiming=domainh5Url+"real_result.html";
    //个人中心个人未认证
    public static String wshiming=domainh5Url+"real_auth.html";

    //个人中心帮助中心
    public static String help=domainh5Url+"help.html";

    //个人中心开通vip
    public static String  openvip=domainh5Url+"senior_opening.html";
    //续费vip
    public static String  xufeivip=domainh5Url+"senior_renew.html";
    //隐私协议
    public static String yinsixieyi=domainh5Url+"privacy_agreement.html";
    //代理服务协议
    public  static String dailixieyi=domainh5Url+"promote_agreement.html";
    //提交任务入住
    public static String ruzhu=domainh5Url+"settled.html?params=";

}
