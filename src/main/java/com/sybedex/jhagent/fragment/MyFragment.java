/*
 * Shows the agent's profile screen: avatar, nickname, id, balances, membership tier and expiry,
 * plus a four-column grid of nine shortcut tiles. Each time the fragment resumes or is shown
 * again, getInfo fetches the profile from Apiutile.myinfo, parses it with Gson and fills the bound
 * views, caching the raw JSON, the level and the status in fields. Grid taps go through click by
 * position and header taps go through onViewClicked by view id; both open web pages via UIHelper
 * or start activities, and some choices depend on the cached level and status. Views are bound in
 * onCreateView and released in onDestroy.
 */
package com.sybedex.jhagent.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.sybedex.jhagent.R;
import com.sybedex.jhagent.activity.FankuiActivity;
import com.sybedex.jhagent.activity.MyinfoActivity;
import com.sybedex.jhagent.activity.SettingActivity;
import com.sybedex.jhagent.adapter.MyAdapter;
import com.sybedex.jhagent.bean.MyinfoBean;
import com.sybedex.jhagent.bean.MytubiaoBean;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.GsonTypeAdapterFactory;
import com.sybedex.jhagent.utile.OkgoCallback;
import com.sybedex.jhagent.utile.OkgoRequest;
import com.sybedex.jhagent.utile.SharedPreferencesUtil;
import com.sybedex.jhagent.utile.UIHelper;
import com.sybedex.jhagent.utile.UtileCallback;
import com.kongzue.dialog.v2.MessageDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyFragment extends Fragment  implements UtileCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private View view;
    /**
     * The order of tiles in this list fixes the position values that click switches on.
     */
    private List<MytubiaoBean> list;
    private MyAdapter adapter;
    Unbinder unbinder;
    private MyinfoBean bean;
    /**
     * Raw profile JSON from the last successful reply, handed unchanged to MyinfoActivity; null
     * until the first reply arrives.
     */
    private String jsoninfo;
    /**
     * Both stay 0 until a reply lands, so early taps behave as for level 0 and status 0.
     */
    private int viptype=0;//会员类型
    private int status=0;//实名状态
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.headimg)
    CircleImageView headimg;
    @BindView(R.id.tvmoney)
    TextView tvmoney;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.bianhao)
    TextView bianhao;
    @BindView(R.id.times)
    TextView times;
    @BindView(R.id.kaitong)
    LinearLayout kaitong;
    @BindView(R.id.xufei)
    LinearLayout xufei;
    @BindView(R.id.types)
    TextView types;
    @BindView(R.id.tvyu)
    TextView tvyu;
    @BindView(R.id.llmoney)
    LinearLayout llmoney;
    @BindView(R.id.tvysmoney)
    TextView tvysmoney;
    @BindView(R.id.llysmoney)
    LinearLayout llysmoney;
    public MyFragment() {
    }

    /**
     * The two strings go into the arguments Bundle so that they survive the fragment being
     * recreated; onCreate reads them back.
     */
    public static MyFragment newInstance(String param1, String param2) {
        MyFragment fragment = new MyFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to follow inflation so that the bound fields exist before the toolbar and
        // grid code below uses them.
        view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Makes room for the status bar above the toolbar, and the dark font keeps the status
        // icons readable on a light bar.
        ImmersionBar.setTitleBar(this, toolbar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Nine tiles in four columns give rows of 4, 4 and 1.
        recycle.setLayoutManager(new GridLayoutManager(getContext(), 4));
        list = new ArrayList<>();
        list.add(new MytubiaoBean(R.mipmap.caogao, "草稿箱"));
        list.add(new MytubiaoBean(R.mipmap.yeji, "业绩汇总"));
        list.add(new MytubiaoBean(R.mipmap.kehu, "客户管理"));
        list.add(new MytubiaoBean(R.mipmap.erweima, "推广二维码"));
        list.add(new MytubiaoBean(R.mipmap.qiye, "企业资质"));
        list.add(new MytubiaoBean(R.mipmap.shiming, "实名认证"));
        list.add(new MytubiaoBean(R.mipmap.bangzhu, "帮助中心"));
        list.add(new MytubiaoBean(R.mipmap.wenti, "意见反馈"));
        list.add(new MytubiaoBean(R.mipmap.setting, "设置"));
        // The adapter reports taps back through click with the tile's index in list, for example 5
        // for the verification tile.
        adapter = new MyAdapter(getContext(), list, this::click);
        recycle.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so changes made in an opened page show when the user returns;
        // the style value 3 here and 0 in onHiddenChanged are passed straight to OkgoRequest.
        getInfo(3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings; the binding's unbind throws if it runs twice, so this must
        // stay the only unbind call.
        unbinder.unbind();
    }

    @Override
    public void click(View v, int position) {
        // Cases follow the list order in onCreateView; inserting or reordering tiles there shifts
        // which page each position opens.
        switch (position) {
            case 0:
                UIHelper.showWebView(getContext(), Apiutile.caogao,"");
                break;
            case 1:
                UIHelper.showWebView(getContext(), Apiutile.yeji,"");
                break;
            case 2:
                UIHelper.showWebView(getContext(), Apiutile.shenhedanshu,"0");
                break;
            case 3:
                // viptype is 0 both for level 0 and before any reply, so the promotion page stays
                // blocked until the profile reports a higher level; the break ends the switch
                // after the toast.
                if (viptype==0){
                    Toast.makeText(getContext(), "您暂未开通代理商，无法使用此功能", Toast.LENGTH_SHORT).show();
                    break;
                }
                UIHelper.showWebView(getContext(), Apiutile.tuiguang,"");
                break;
            case 4:
                UIHelper.showWebView(getContext(), Apiutile.qiye,"");
                break;
            case 5:
                // Status 0 opens the wshiming page, and any other value opens the shiming page.
                if (status==0){
                    UIHelper.showWebView(getContext(), Apiutile.wshiming,"");
                }else {
                    UIHelper.showWebView(getContext(), Apiutile.shiming,"");
                }
                break;
            case 6:
                UIHelper.showWebView(getContext(), Apiutile.help,"");
                break;
            case 7:
                startActivity(new Intent(getContext(),FankuiActivity.class));
                break;
            case 8:
                startActivity(new Intent(getContext(),SettingActivity.class));
                break;
        }
    }

    private void getInfo(int loadingStyle) {
        // Only onSuccess is overridden here, so the views change only on a successful reply.
        OkgoRequest.OkgogetWay(getContext(), Apiutile.myinfo, new OkgoCallback() {
            @Override
            public void onSuccess(String json, String msg) {
                // A reply after the screen is gone finds no context and no bound views.
                if (!isAdded()) return;
                jsoninfo=json;
                // A new Gson with the project's type adapter factory is built for each reply;
                // getData and getUser are used without checks, so the reply must contain both.
                bean = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create().fromJson(json, MyinfoBean.class);
                MyinfoBean.DataBean.UserBean user = bean.getData().getUser();
                Glide.with(getContext()).load(user.getAvatar()).into(headimg);
                name.setText("昵称："+user.getNickname());
                bianhao.setText("编号："+user.getId());
                tvmoney.setText(user.getMoney());
                tvysmoney.setText(user.getPrepaid_money());
                // Cached for click, which uses them to gate the promotion tile and to pick the
                // verification page.
                viptype=user.getLevel();
                status=user.getStatus();
                // Level 0 shows kaitong and hides xufei, with no expiry; levels 1 to 3 show an
                // expiry and xufei instead. Levels 0 and 1 share the lowest tier label, and any
                // other level leaves these views as they were.
                if (user.getLevel()==0){
                    times.setText("");
                    kaitong.setVisibility(View.VISIBLE);
                    xufei.setVisibility(View.GONE);
                    types.setText("初级代理商");
                }else if (user.getLevel()==1){
                    // Valid_time is in seconds; multiplying by 1000L keeps the product in long
                    // arithmetic. For example, 86400 becomes 86400000 ms, one day past the epoch,
                    // formatted in the device's default time zone.
                    times.setText(new SimpleDateFormat("yyyy-MM-dd").format(user.getValid_time() * 1000L)+"到期");
                    kaitong.setVisibility(View.GONE);
                    xufei.setVisibility(View.VISIBLE);
                    types.setText("初级代理商");
                }else if (user.getLevel()==2){
                    times.setText(new SimpleDateFormat("yyyy-MM-dd").format(user.getValid_time() * 1000L)+"到期");
                    kaitong.setVisibility(View.GONE);
                    xufei.setVisibility(View.VISIBLE);
                    types.setText("中级代理商");
                }else if (user.getLevel()==3){
                    times.setText(new SimpleDateFormat("yyyy-MM-dd").format(user.getValid_time() * 1000L)+"到期");
                    kaitong.setVisibility(View.GONE);
                    xufei.setVisibility(View.VISIBLE);
                    types.setText("高级代理商");
                }
                // Stores the level, agent count, nickname and money in shared preferences after
                // each successful load; the numbers become strings through concatenation.
                SharedPreferencesUtil.setpeopleshare(""+user.getLevel(),""+bean.getData().getAgent_num(),user.getNickname(),"",user.getMoney());
            }
        }, loadingStyle);
    }

    @OnClick({R.id.headimg, R.id.kaitong, R.id.tvyu, R.id.llmoney, R.id.xufei, R.id.llysmoney})
    public void onViewClicked(View view) {
        // tvyu and llmoney fall through to the same balance page.
        switch (view.getId()) {
            case R.id.headimg:
                //个人中心
                Intent intent = new Intent(getContext(), MyinfoActivity.class);
                // jsoninfo is null if the profile has not loaded yet, and the extra is then null
                // too.
                intent.putExtra("infobean",jsoninfo);
                startActivity(intent);
                break;
            case R.id.kaitong: //开通
                UIHelper.showWebView(getContext(), Apiutile.openvip,"");
                break;
            case R.id.xufei://续费
                UIHelper.showWebView(getContext(), Apiutile.xufeivip,"");
                break;
            case R.id.tvyu: //余额明细
            case R.id.llmoney:
                UIHelper.showWebView(getContext(), Apiutile.moneypage,"");
                break;
            case R.id.llysmoney: //什么是预收款
                openDialog();
                break;
        }
    }

    private void openDialog() {
        // The single button only dismisses the dialog.
        MessageDialog.show(getContext(),
                "什么是预收款？",
                "商家订单完成后，服务金额不会即可到账，所得费用会在预收款中显示，三天后到账，为预收款。",
                "知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    // Reload the user info whenever the fragment is shown again
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not run when a hidden fragment is shown with FragmentTransaction show, so
        // this branch covers that path; hiding alone does nothing.
        if (!hidden){
            getInfo(0);
        }
    }
}
