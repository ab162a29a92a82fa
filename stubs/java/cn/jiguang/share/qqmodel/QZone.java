// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for JShare's QZone platform name (cn.jiguang.share.qqmodel).
package cn.jiguang.share.qqmodel;

public class QZone {

    public static final String Name = "QZone";

    private QZone() {
    }
}
