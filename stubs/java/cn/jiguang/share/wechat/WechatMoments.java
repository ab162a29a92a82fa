// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for JShare's WechatMoments platform name (cn.jiguang.share.wechat).
package cn.jiguang.share.wechat;

public class WechatMoments {

    public static final String Name = "WechatMoments";

    private WechatMoments() {
    }
}
