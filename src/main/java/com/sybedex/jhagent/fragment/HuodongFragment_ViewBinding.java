/*
 * Wires a HuodongFragment to its inflated layout: the constructor looks up each view by id, stores
 * it in the matching fragment field, and attaches listeners to four clickable views that all
 * forward to the fragment's onViewClicked. Those four views are also kept in this object's own
 * fields so that unbind can detach their listeners later. The constructor needs the layout to
 * exist already, and unbind may run only once per binding; afterwards every bound fragment field
 * is null.
 */
package com.sybedex.jhagent.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybedex.jhagent.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HuodongFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private HuodongFragment target;

  private View renwuView;

  private View myrenwuView;

  private View lladdressView;

  private View tvlocatView;

  /**
   * Each lookup throws if the id is absent or the view has a different class, and the quoted text
   * names the field, so a layout edit that drops or retypes one of these ids fails here instead of
   * later.
   */
  public HuodongFragment_ViewBinding(final HuodongFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.draw = Utils.findRequiredViewAsType(source, R.id.draw, "field 'draw'", DrawerLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.renwu, "field 'renwu' and method 'onViewClicked'");
    target.renwu = Utils.castView(view, R.id.renwu, "field 'renwu'", TextView.class);
    renwuView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myrenwu, "field 'myrenwu' and method 'onViewClicked'");
    target.myrenwu = Utils.castView(view, R.id.myrenwu, "field 'myrenwu'", TextView.class);
    myrenwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lladdress, "field 'lladdress' and method 'onViewClicked'");
    target.lladdress = Utils.castView(view, R.id.lladdress, "field 'lladdress'", LinearLayout.class);
    lladdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shoptag = Utils.findRequiredViewAsType(source, R.id.shoptag, "field 'shoptag'", TagFlowLayout.class);
    target.llzanwu = Utils.findRequiredViewAsType(source, R.id.llzanwu, "field 'llzanwu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvlocat, "field 'tvlocat' and method 'onViewClicked'");
    target.tvlocat = Utils.castView(view, R.id.tvlocat, "field 'tvlocat'", TextView.class);
    tvlocatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HuodongFragment target = this.target;
    // A second call fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.recycle = null;
    target.draw = null;
    target.renwu = null;
    target.myrenwu = null;
    target.address = null;
    target.lladdress = null;
    target.shoptag = null;
    target.llzanwu = null;
    target.tvlocat = null;

    // Each anonymous listener captures the fragment, so removing the listeners stops the views
    // from keeping it reachable after release.
    renwuView.setOnClickListener(null);
    renwuView = null;
    myrenwuView.setOnClickListener(null);
    myrenwuView = null;
    lladdressView.setOnClickListener(null);
    lladdressView = null;
    tvlocatView.setOnClickListener(null);
    tvlocatView = null;
  }
}
