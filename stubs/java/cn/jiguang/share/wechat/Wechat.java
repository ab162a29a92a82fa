// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for JShare's Wechat platform name (cn.jiguang.share.wechat).
package cn.jiguang.share.wechat;

public class Wechat {

    public static final String Name = "Wechat";

    private Wechat() {
    }
}
