/*
 * Home tab screen. Each time it becomes visible, through onResume or by being unhidden, it sends
 * three independent requests: audit counts, the latest notice and a page of shops. Each response
 * is folded into objects the HomeAdapter already holds, headBean for the header and list for the
 * shop rows, and the adapter is then notified. Because the adapter keeps these exact instances,
 * they are changed in place and not reassigned after onCreateView. A tap on a shop row comes back
 * through click, which opens a web page chosen by the shop's verify_status, with a JSON parameter
 * built by setjson.
 */
package com.sybedex.jhagent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.sybedex.jhagent.R;
import com.sybedex.jhagent.adapter.HomeAdapter;
import com.sybedex.jhagent.bean.HomeBean;
import com.sybedex.jhagent.bean.HomeHeadBean;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.GsonTypeAdapterFactory;
import com.sybedex.jhagent.utile.OkgoCallback;
import com.sybedex.jhagent.utile.OkgoRequest;
import com.sybedex.jhagent.utile.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements HomeAdapter.Callback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private View view;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Unbinder unbinder;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private HomeAdapter homeAdapter;
    /**
     * These are the shop rows shared with homeAdapter; each shop-list response clears and refills
     * them.
     */
    private List<HomeBean.ShopBean.DataBean> list;
    /**
     * The audit and notice responses write separate fields through their own setters, so they may
     * arrive in either order without overwriting each other.
     */
    private HomeHeadBean headBean;
    /**
     * It is sent as the shop list's page field; this class never changes it, so each request asks
     * for page 1.
     */
    private int page = 1;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        ImmersionBar.setTitleBar(this, toolbar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<>();
        // Seven empty strings give the header values it can display before the requests in getData
        // answer.
        headBean = new HomeHeadBean("", "", "", "", "", "", "");

        // The adapter receives these exact list and headBean objects, so later updates must change
        // them instead of assigning new ones.
        homeAdapter = new HomeAdapter(getContext(), list, headBean, this);
        recycle.setAdapter(homeAdapter);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears toolbar and recycle through the binding made in onCreateView; the binding
        // throws if it is unbound a second time.
        unbinder.unbind();
    }

    /**
     * The three requests run independently and none waits for another. Header and rows can
     * therefore update in any order, and one refresh leads to several notifyDataSetChanged calls.
     */
    private void getData() {
        OkgoRequest.OkgogetWay(getContext(), Apiutile.shouye, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                        .create();
                // The counts sit two levels deep in the response, under data and then data again.
                HomeBean.Auditbean auditbean = gson.fromJson(result, HomeBean.Auditbean.class);
                // The "" + prefix turns numbers into strings; a null field becomes the text
                // "null". The adapter is notified, so the header shows them whenever they arrive.
                headBean.setPass("" + auditbean.getData().getData().getPass());
                headBean.setNot_pass("" + auditbean.getData().getData().getNot_pass());
                headBean.setTotal("" + auditbean.getData().getData().getTotal());
                headBean.setMoney("" + auditbean.getData().getData().getMoney());
                headBean.setOrder_num("" + auditbean.getData().getData().getOrder_num());
                homeAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFaild(String msg) {
                // Only this request shows a toast on failure; the notice and shop-list requests
                // keep OkgoCallback's default onFaild.
                super.onFaild(msg);
                Toast.makeText(HomeFragment.this.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }, 3);

        OkgoRequest.OkgogetWay(getContext(), Apiutile.gonggao, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                        .create();
                HomeBean.GonggaoBean gonggao = gson.fromJson(result, HomeBean.GonggaoBean.class);
                // Without notice data the previous id and title stay, so a refresh does not blank
                // a notice that was shown before.
                if (gonggao.getData() != null) {
                    headBean.setId("" + gonggao.getData().getId());
                    headBean.setTitle("" + gonggao.getData().getTitle());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        }, 3);

        Map<String, String> shop = new HashMap<>();
        // The page number goes out as a string form field, so page 1 is sent as "1".
        shop.put("page", "" + page);
        OkgoRequest.OkgoPostWay(getContext(), Apiutile.shoplist, shop, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                        .create();
                HomeBean.ShopBean bean = gson.fromJson(result, HomeBean.ShopBean.class);
                // Clearing first means repeated refreshes replace the rows instead of appending
                // duplicates.
                list.clear();
                for (HomeBean.ShopBean.DataBean data : bean.getData()) {
                    list.add(data);
                }
                homeAdapter.notifyDataSetChanged();

            }
        }, 3);
    }

    @Override
    public void click(View view,int position) {
        // verify_status picks the page. A status of 1 opens settled_pass with only the id. A
        // status of -1, 0, 2 or 3 opens settled_fail with the status as type, and any other value
        // opens nothing. For id 7 and status 2 the parameter holds id "7" and type "2".
        switch (list.get(position).getVerify_status()) {
            case -1:
                UIHelper.showWebView(getContext(), Apiutile.domainh5Url + "settled_fail.html?params=", setjson(list.get(position).getId() + "", "-1"));
                break;
            case 0:
                UIHelper.showWebView(getContext(), Apiutile.domainh5Url + "settled_fail.html?params=", setjson(list.get(position).getId() + "", "0"));
                break;
            case 1:
                UIHelper.showWebView(getContext(), Apiutile.domainh5Url + "settled_pass.html?params=", setjson(list.get(position).getId() + "", ""));
                break;
            case 2:
                UIHelper.showWebView(getContext(), Apiutile.domainh5Url + "settled_fail.html?params=", setjson(list.get(position).getId() + "", "2"));
                break;
            case 3:
                UIHelper.showWebView(getContext(), Apiutile.domainh5Url + "settled_fail.html?params=", setjson(list.get(position).getId() + "", "3"));
                break;
        }
    }

    /**
     * The id is stored as a string, and type is added only when it is non-empty, so the status-1
     * case yields a JSON object holding just the id.
     */
    private String setjson(String id, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            if (!type.equals("")) {
                jsonObject.put("type", type);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onHiddenChanged, this reloads data both when the fragment resumes and when
        // the host shows it again; one return can trigger both.
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }
}
