// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for JShare's Platform (cn.jiguang.share.android.api).
package cn.jiguang.share.android.api;

/** The platform a share went to, as reported to a PlatActionListener. */
public class Platform {

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
