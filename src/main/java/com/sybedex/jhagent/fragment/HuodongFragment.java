/*
 * Task screen with two lists, fetched from Apiutile.renwudating and Apiutile.myrenwu, a city label
 * filled by one-shot location, and a right-side drawer for picking a city from a hot-city list.
 * onCreateView binds the views, seeds three preset cities, requests hot cities and the first task
 * list, and asks for location permission. If permission is granted, AMap location starts and
 * writes the city into address and tvlocat. If it is denied, a dialog leads to the app's settings
 * page. Both task requests end in showRenwu, which rebuilds the shared title list. Clicks on the
 * two tab labels, the address row and tvlocat all go to onViewClicked.
 */
package com.sybedex.jhagent.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.sybedex.jhagent.R;
import com.sybedex.jhagent.adapter.HuodongAdapter;
import com.sybedex.jhagent.bean.HotCityBean;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.GsonTypeAdapterFactory;
import com.sybedex.jhagent.utile.OkgoCallback;
import com.sybedex.jhagent.utile.OkgoRequest;
import com.kongzue.dialog.v2.CustomDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuodongFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private View view;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Unbinder unbinder;
    @BindView(R.id.renwu)
    TextView renwu;
    @BindView(R.id.myrenwu)
    TextView myrenwu;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.lladdress)
    LinearLayout lladdress;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvlocat)
    TextView tvlocat;
    @BindView(R.id.shoptag)
    TagFlowLayout shoptag;
    @BindView(R.id.draw)
    DrawerLayout draw;
    @BindView(R.id.llzanwu)
    LinearLayout llzanwu;
    private HuodongAdapter adapter;
    /**
     * Holds task titles only; HuodongAdapter holds this same list, so showRenwu edits it in place.
     */
    private List<String> list;
    private TagAdapter tagAdapter;
    /**
     * These are the cities offered in the drawer. The list starts with three preset names, which
     * getHotcity's response replaces when it arrives.
     */
    private List<HotCityBean.DataBean> citylist;
    private String citycode = "";
    /**
     * It is kept in a field so the dialog's own button listeners can dismiss it.
     */
    private CustomDialog customDialog;
    /**
     * It stays null until location permission is granted, which is why onDestroy checks it.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    public HuodongFragment() {
        // Required empty public constructor
    }

    public static HuodongFragment newInstance(String param1, String param2) {
        HuodongFragment fragment = new HuodongFragment();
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
        view = inflater.inflate(R.layout.fragment_huodong, container, false);
        unbinder = ButterKnife.bind(this, view);
        ImmersionBar.setTitleBar(this, toolbar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // The empty placeholder is shown and the list hidden until a task list arrives.
        recycle.setVisibility(View.GONE);
        llzanwu.setVisibility(View.VISIBLE);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<>();
        citylist = new ArrayList<>();
        // The preset names let the drawer show entries before a hot-city response arrives, or if
        // none does.
        HotCityBean.DataBean zhengzhou = new HotCityBean.DataBean();
        zhengzhou.setName("郑州");
        citylist.add(zhengzhou);
        HotCityBean.DataBean beijing = new HotCityBean.DataBean();
        beijing.setName("北京");
        citylist.add(beijing);
        HotCityBean.DataBean nanjing = new HotCityBean.DataBean();
        nanjing.setName("南京");
        citylist.add(nanjing);


        adapter = new HuodongAdapter(getContext(), list);
        recycle.setAdapter(adapter);

        // Both requests are asynchronous. getHotcity may replace citylist after a drawer was
        // built, and the next drawer open picks up the change.
        getHotcity();
        getRenwu();
        // Both location permissions are requested together; the listener either starts location or
        // shows how to grant it.
        PermissionsUtil.requestPermission(getContext(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                // The client gets the application context, so it does not reference the activity.
                mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
                //初始化AMapLocationClientOption对象
                mLocationOption = new AMapLocationClientOption();
                //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置返回地址信息，默认为true
                mLocationOption.setNeedAddress(true);

                //获取一次定位结果：
                //该方法默认为false。
                mLocationOption.setOnceLocation(true);
                //设置是否强制刷新WIFI，默认为强制刷新。
                mLocationOption.setWifiActiveScan(true);
                //设置是否允许模拟位置,默认为true，允许模拟位置
                mLocationOption.setMockEnable(false);
                // The options are applied before startLocation. With once-location set, a single
                // fix is requested instead of continuous updates.
                mLocationClient.setLocationOption(mLocationOption);
                mLocationClient.startLocation();
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        if (null != amapLocation) {
                            int errorCode = amapLocation.getErrorCode();
                            // Only error code 0 updates the labels; any other code leaves both at
                            // their previous text.
                            if (errorCode == 0) {
                                // The located city also goes into tvlocat, which onViewClicked can
                                // copy back into address after a hot city was chosen.
                                address.setText(amapLocation.getCity());
                                tvlocat.setText(amapLocation.getCity());
                            }
                        }
                    }
                });
            }

            @Override
            public void permissionDenied(String[] permission) {
                // Denial shows a dialog with a settings button; the permission request is not
                // repeated here.
                showPermissionsDialog();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // The location client exists only if permission was granted, so it is released only in
        // that case.
        if (mLocationClient != null) mLocationClient.onDestroy();
    }

    @OnClick({R.id.renwu, R.id.myrenwu, R.id.lladdress, R.id.tvlocat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The two tab labels swap between the highlight and the grey background. Each one
            // reloads the list from its own endpoint, and both responses go through showRenwu.
            case R.id.renwu:
                renwu.setBackgroundResource(R.color.color_FF3C00);
                myrenwu.setBackgroundResource(R.color.color_D2D2D2);
                getRenwu();
                break;
            case R.id.myrenwu:
                renwu.setBackgroundResource(R.color.color_D2D2D2);
                myrenwu.setBackgroundResource(R.color.color_FF3C00);
                getmyRenwu();
                break;
            case R.id.lladdress:
                // The tag adapter is rebuilt on every open, so hot cities received since the last
                // open are shown.
                setAdapter();
                // Locked closed stops swipe gestures from opening the drawer; openDrawer can still
                // open it from code.
                draw.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                draw.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tvlocat:
                // Choosing the located city gives tvlocat the checked background, and picking a
                // hot-city tag resets it to normal. The background therefore shows which of the
                // two set address.
                tvlocat.setBackgroundResource(R.drawable.check_back);
                address.setText(tvlocat.getText().toString());
                draw.closeDrawers();
                break;
        }
    }

    private void setAdapter() {
        tagAdapter = new TagAdapter<HotCityBean.DataBean>(citylist) {
            @Override
            public View getView(FlowLayout parent, int position, HotCityBean.DataBean hotcity) {
                // Each tag is inflated from pop_saiitem against shoptag without being attached;
                // the flow layout adds it.
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.pop_saiitem, shoptag, false);
                tv.setText(hotcity.getName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, HotCityBean.DataBean hotcity) {
                return super.setSelected(position, hotcity);
            }
        };
        shoptag.setAdapter(tagAdapter);
        shoptag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes citylist, the same list this tag adapter was built from.
                address.setText(citylist.get(position).getName());
                tvlocat.setBackgroundResource(R.drawable.normal_bg);
                draw.closeDrawers();
                return false;
            }
        });
    }

    private void getRenwu() {
        Map<String, String> map = new HashMap<>();

        // The request is sent with an empty form map.
        OkgoRequest.OkgoPost(getContext(), Apiutile.renwudating, map, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                showRenwu(result);
            }
        }, 3);
    }

    private void getmyRenwu() {
        Map<String, String> map = new HashMap<>();

        OkgoRequest.OkgoPost(getContext(), Apiutile.myrenwu, map, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                showRenwu(result);
            }
        }, 3);
    }

    // Each task's title becomes a row; an empty list shows llzanwu instead.
    private void showRenwu(String result) {
        // The response can arrive after the fragment is detached; returning early then avoids
        // touching views and the adapter.
        if (!isAdded()) return;
        list.clear();
        // If parsing fails partway, the titles added before the failure are kept. For example, a
        // data array whose second element lacks a title yields one row. A body with no data array
        // yields an empty list.
        try {
            JSONArray data = new JSONObject(result).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                list.add(data.getJSONObject(i).getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        recycle.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        llzanwu.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void getHotcity() {
        Map<String, String> map = new HashMap<>();
        OkgoRequest.OkgoPost(getContext(), Apiutile.hotcity, map, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                // The list is cleared before parsing, so the preset names are dropped once a
                // response arrives; the drawer shows the new entries on its next open.
                citylist.clear();
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                        .create();
                HotCityBean hotCityBean = gson.fromJson(result, HotCityBean.class);
                for (HotCityBean.DataBean datum : hotCityBean.getData()) {
                    citylist.add(datum);
                }

            }
        }, 3);
    }

    /**
     * Shows item_coustom_gps as a custom dialog. Its settings button opens this app's system
     * settings page, and its cancel button only dismisses the dialog.
     */
    public void showPermissionsDialog() {
        customDialog = CustomDialog.show(getContext(), R.layout.item_coustom_gps, new CustomDialog.BindView() {
            @Override
            public void onBind(CustomDialog dialog, View customView) {
                customView.findViewById(R.id.tv_set)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed before leaving, so it is gone when
                                // settings returns to this screen.
                                customDialog.doDismiss();
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // GINGERBREAD and later use the app-details settings action with a
                                // package URI. FROYO and earlier fall back to the settings app's
                                // component, with the package name as an extra. Together the two
                                // conditions cover every SDK level.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
                                }
                                startActivityForResult(intent, 1009);
                            }
                        });
                customView.findViewById(R.id.tv_cancel)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.doDismiss();
                            }
                        });
            }
        });
    }

}
