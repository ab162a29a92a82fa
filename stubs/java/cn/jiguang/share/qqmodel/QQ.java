// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for JShare's QQ platform name (cn.jiguang.share.qqmodel).
package cn.jiguang.share.qqmodel;

public class QQ {

    public static final String Name = "QQ";

    private QQ() {
    }
}
