/*
 * Connects MyFragment to its inflated layout: the constructor fills each view field of the
 * fragment by id and hooks six clickable views to the fragment's onViewClicked, which tells them
 * apart by view id. The six views are also held here so that unbind can strip their listeners
 * after nulling the fragment's fields. MyFragment obtains this object through ButterKnife.bind in
 * onCreateView and releases it through unbind in onDestroy; a second unbind throws.
 */
package com.sybedex.jhagent.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybedex.jhagent.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on this.
   */
  private MyFragment target;

  private View headimgView;

  private View kaitongView;

  private View xufeiView;

  private View tvyuView;

  private View llmoneyView;

  private View llysmoneyView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.headimg, "field 'headimg' and method 'onViewClicked'");
    target.headimg = Utils.castView(view, R.id.headimg, "field 'headimg'", CircleImageView.class);
    headimgView = view;
    // Every listener passes on the clicked view itself, so onViewClicked's switch on getId decides
    // the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvmoney = Utils.findRequiredViewAsType(source, R.id.tvmoney, "field 'tvmoney'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.bianhao = Utils.findRequiredViewAsType(source, R.id.bianhao, "field 'bianhao'", TextView.class);
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kaitong, "field 'kaitong' and method 'onViewClicked'");
    target.kaitong = Utils.castView(view, R.id.kaitong, "field 'kaitong'", LinearLayout.class);
    kaitongView = view;
    // kaitong and xufei are both wired even though MyFragment shows only one of them at a time; a
    // view set to GONE receives no clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xufei, "field 'xufei' and method 'onViewClicked'");
    target.xufei = Utils.castView(view, R.id.xufei, "field 'xufei'", LinearLayout.class);
    xufeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.types = Utils.findRequiredViewAsType(source, R.id.types, "field 'types'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvyu, "field 'tvyu' and method 'onViewClicked'");
    target.tvyu = Utils.castView(view, R.id.tvyu, "field 'tvyu'", TextView.class);
    tvyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llmoney, "field 'llmoney' and method 'onViewClicked'");
    target.llmoney = Utils.castView(view, R.id.llmoney, "field 'llmoney'", LinearLayout.class);
    llmoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvysmoney = Utils.findRequiredViewAsType(source, R.id.tvysmoney, "field 'tvysmoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llysmoney, "field 'llysmoney' and method 'onViewClicked'");
    target.llysmoney = Utils.castView(view, R.id.llysmoney, "field 'llysmoney'", LinearLayout.class);
    llysmoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes any later call fail at the check above.
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.headimg = null;
    target.tvmoney = null;
    target.recycle = null;
    target.name = null;
    target.bianhao = null;
    target.times = null;
    target.kaitong = null;
    target.xufei = null;
    target.types = null;
    target.tvyu = null;
    target.llmoney = null;
    target.tvysmoney = null;
    target.llysmoney = null;

    // Each stored view drops its listener, which captures the fragment, and then the field is
    // nulled so this object no longer holds the view.
    headimgView.setOnClickListener(null);
    headimgView = null;
    kaitongView.setOnClickListener(null);
    kaitongView = null;
    xufeiView.setOnClickListener(null);
    xufeiView = null;
    tvyuView.setOnClickListener(null);
    tvyuView = null;
    llmoneyView.setOnClickListener(null);
    llmoneyView = null;
    llysmoneyView.setOnClickListener(null);
    llysmoneyView = null;
  }
}
