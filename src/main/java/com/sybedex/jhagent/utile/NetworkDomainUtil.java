package com.sybedex.jhagent.utile;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 判断网址是不是 app 自己的域名（h5 和接口的正式、测试域名），只有这些页面才能调用 js 接口
 */
public class NetworkDomainUtil {

    /**
     * true when the url's host is one of the app's own hosts; a url without a host (such as
     * "about:blank" or "javascript:...") gives false. A malformed url throws.
     */
    public static boolean checkDomainName(String url) throws URISyntaxException {
        String host = new URI(url).getHost();
        if (host == null) {
            return false;
        }
        // The domains in use (domainh5Url, domainAppUrl) are checked too, in case they are set
        // to something other than the four fixed ones.
        String[] domains = {Apiutile.onlineh5DomainUrl, Apiutile.testh5DomainUrl,
                Apiutile.onlineAppDomainUrl, Apiutile.testAppDomainUrl,
                Apiutile.domainh5Url, Apiutile.domainAppUrl};
        for (String domain : domains) {
            if (domain == null) {
                continue;
            }
            String domainHost = new URI(domain).getHost();
            if (host.equalsIgnoreCase(domainHost)) {
                return true;
            }
        }
        return false;
    }
}
