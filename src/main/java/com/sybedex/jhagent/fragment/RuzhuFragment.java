/*
 * Shows one task's settle-in web page in a tab and keeps it in step with the task chosen
 * elsewhere. newInstance stores the task id as an argument, and onCreate reads it back and
 * registers for events. onCreateView builds the web view, loads the page for that id and attaches
 * the bridge object. A matching event swaps the id and reloads the same web view. onDestroy
 * removes the event registration and ends the web view's life cycle.
 */
package com.sybedex.jhagent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.sybedex.jhagent.utile.AndroidInterfaceWeb;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.EventBusUtil;
import com.sybedex.jhagent.utile.MyActivityManager;
import com.sybedex.jhagent.R;
import com.just.agentweb.AgentWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settle-in tab: the settle-in page for a task id in an AgentWeb, with the "_jh" bridge; the id
 * that MainActivity's tab click sends (event 100000) reloads it.
 */
public class RuzhuFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private AgentWeb mAgentWeb;

    public RuzhuFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go in a Bundle rather than in fields, so a fragment that the system rebuilds
     * through its empty constructor still finds the task id.
     */
    public static RuzhuFragment newInstance(String param1, String param2) {
        RuzhuFragment fragment = new RuzhuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Registration happens in onCreate, before any view exists. Events that arrive then are
        // skipped by the mAgentWeb null check in onEventBusCome.
        EventBusUtil.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ruzhu, container, false);
        mAgentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(view.findViewById(R.id.ll_webview), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(0, 0)
                .createAgentWeb()
                .ready()
                .go(Apiutile.ruzhu + mParam1);
        // Every callback below is empty, so login, pay, picture, OAuth and address requests from
        // this page cause no action on this tab.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("_jh", new AndroidInterfaceWeb(mAgentWeb, getActivity(), MyActivityManager.getInstance(), new AndroidInterfaceWeb.WebJsInterfaceCallback() {
            @Override
            public void NotifyLogin(String request_id) {
            }

            @Override
            public void PopFindAlter(String request_id, String title) {
            }

            @Override
            public void AppPay(String request_id) {
            }

            @Override
            public void SelectPicture(String request_id, int quality, int max_count, String max_size, int count) {
            }

            @Override
            public void Oauth2(String request_id, String scope, int status) {
            }

            @Override
            public void SelectUserAddress(String request_id) {
            }
        }));
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBusUtil.MessageEvent event) {
        if (event != null && event.getCode() == 100000 && mAgentWeb != null) {
            // The page reloads in the existing web view, so the bridge added in onCreateView stays
            // in place for the new page.
            mParam1 = (String) event.getData();
            mAgentWeb.getWebCreator().getWebView().loadUrl(Apiutile.ruzhu + mParam1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate, so a destroyed fragment gets no further reload
        // events.
        EventBus.getDefault().unregister(this);
        if (mAgentWeb != null) {
            // mAgentWeb is null when onCreateView never ran, so only a web view that was actually
            // built is torn down.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }
}
