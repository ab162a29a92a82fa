// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for AgentWeb's DefaultWebClient (com.just.agentweb); only its enum is used.
package com.just.agentweb;

public class DefaultWebClient {

    /** How links to other apps are opened; the stand-in keeps every page in the web view. */
    public enum OpenOtherPageWays {
        DISALLOW
    }

    private DefaultWebClient() {
    }
}
