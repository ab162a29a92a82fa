/*
 * The fragment passes its shop list and header bean by reference. The adapter reports one row more
 * than the list holds, so the header shows even with no shops, and each bind reads the current
 * values. Header taps are handled here by opening the notice web page; only shop taps leave the
 * adapter.
 */
package com.sybedex.jhagent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybedex.jhagent.R;
import com.sybedex.jhagent.bean.HomeBean;
import com.sybedex.jhagent.bean.HomeHeadBean;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.UIHelper;

import java.util.List;

/**
 * Home list: row 0 is the header with the audit figures and the notice title, rows 1..n are the
 * shops. A shop tap is passed to the Callback with its index in the shop list, not the adapter
 * position.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types are chosen by position alone: only position 0 is the header.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_SHOP = 1;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference: the fragment refills this list and the header bean in place, and the rows
     * read them at bind time.
     */
    private List<HomeBean.ShopBean.DataBean> list;
    /**
     * Read fresh on every header bind and tap, so the caller must update this same object rather
     * than replace it.
     */
    private HomeHeadBean headBean;
    private Callback callback;

    public interface Callback {
        void click(View view, int position);
    }

    public HomeAdapter(Context context, List<HomeBean.ShopBean.DataBean> list, HomeHeadBean headBean, Callback callback) {
        this.context = context;
        this.list = list;
        this.headBean = headBean;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_SHOP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(inflater.inflate(R.layout.item_home_head, parent, false));
        }
        return new ShopHolder(inflater.inflate(R.layout.item_home_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the type chosen in onCreateViewHolder.
        if (holder instanceof HeadHolder) {
            HeadHolder head = (HeadHolder) holder;
            // All header figures are strings from the bean and are shown as given, with no
            // formatting.
            head.pass.setText(headBean.getPass());
            head.notPass.setText(headBean.getNot_pass());
            head.total.setText(headBean.getTotal());
            head.money.setText(headBean.getMoney());
            head.orderNum.setText(headBean.getOrder_num());
            head.gonggao.setText(headBean.getTitle());
            head.llgonggao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read at tap time, so a notice loaded after binding opens correctly.
                    UIHelper.showWebView(context, Apiutile.gonggaoactivity, "?id=" + headBean.getId());
                }
            });
        } else {
            final ShopHolder shop = (ShopHolder) holder;
            // Shifted by one for the header: adapter position 1 reads list index 0, and position 3
            // reads index 2.
            HomeBean.ShopBean.DataBean data = list.get(position - 1);
            shop.name.setText(data.getName());
            shop.status.setText(statusText(data.getVerify_status()));
            shop.llshop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at tap time rather than from the bind argument, so it
                    // stays right after rows move. The view passed on is llshop.
                    callback.click(shop.llshop, shop.getAdapterPosition() - 1);
                }
            });
        }
    }

    /**
     * 店铺审核状态，1 为审核通过
     */
    private String statusText(int verifyStatus) {
        // Unknown codes give an empty label instead of throwing; for example, 4 shows nothing.
        switch (verifyStatus) {
            case -1:
                return "审核失败";
            case 0:
                return "待审核";
            case 1:
                return "审核通过";
            case 2:
                return "审核驳回";
            case 3:
                return "已下架";
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        // Never below 1: an empty shop list still yields the header row.
        return list.size() + 1;
    }

    /**
     * Header views are looked up once per holder. The ids differ from the field names; for
     * example, money comes from tvheadmoney.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        TextView pass;
        TextView notPass;
        TextView total;
        TextView money;
        TextView orderNum;
        LinearLayout llgonggao;
        TextView gonggao;

        public HeadHolder(View itemView) {
            super(itemView);
            pass = itemView.findViewById(R.id.tvpass);
            notPass = itemView.findViewById(R.id.tvnotpass);
            total = itemView.findViewById(R.id.tvtotal);
            money = itemView.findViewById(R.id.tvheadmoney);
            orderNum = itemView.findViewById(R.id.tvordernum);
            llgonggao = itemView.findViewById(R.id.llgonggao);
            gonggao = itemView.findViewById(R.id.tvgonggao);
        }
    }

    /**
     * llshop is the tap target for the whole shop row.
     */
    class ShopHolder extends RecyclerView.ViewHolder {
        LinearLayout llshop;
        TextView name;
        TextView status;

        public ShopHolder(View itemView) {
            super(itemView);
            llshop = itemView.findViewById(R.id.llshop);
            name = itemView.findViewById(R.id.tvshopname);
            status = itemView.findViewById(R.id.tvshopstatus);
        }
    }
}
