package com.sybedex.jhagent.utile;

import android.net.Uri;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 判断网址是不是 app 自己的域名（h5 和接口的正式、测试域名），只有这些页面才能调用 js 接口
 */
public class NetworkDomainUtil {

    /**
     * true when the url's host is one of the app's own hosts; a url without a host (such as
     * "about:blank" or "javascript:...") gives false. The url is read as the web view reads it, so
     * a raw query such as "?params={"id":"1"}" keeps its host.
     */
    public static boolean checkDomainName(String url) throws URISyntaxException {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // The online and test hosts both pass, whichever server the build uses.
        String[] domains = {Apiutile.onlineh5DomainUrl, Apiutile.testh5DomainUrl,
                Apiutile.onlineAppDomainUrl, Apiutile.testAppDomainUrl};
        for (String domain : domains) {
            // This throws URISyntaxException if a domain constant does not parse. A null host
            // never equals the url host.
            String domainHost = new URI(domain).getHost();
            // Only an exact host match passes, so a subdomain of an allowed host is refused.
            if (host.equalsIgnoreCase(domainHost)) {
                return true;
            }
        }
        return false;
    }
}
