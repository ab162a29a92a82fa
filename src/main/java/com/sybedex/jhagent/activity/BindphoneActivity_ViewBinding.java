/*
 * Binds BindphoneActivity's views by id into its fields and routes clicks on the back, send-code
 * and bind views to its onViewClicked with the clicked view. The one-argument constructor uses the
 * window's decor view as the root. Required lookups make binding fail if the layout lacks an id.
 * unbind nulls the activity's fields, then detaches the listeners held here, and it may run only
 * once.
 */
package com.sybedex.jhagent.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybedex.jhagent.R;

public class BindphoneActivity_ViewBinding implements Unbinder {
  private BindphoneActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners.
   */
  private View fanhuiView;

  private View tvSendVercodeView;

  private View bindphoneView;

  public BindphoneActivity_ViewBinding(BindphoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindphoneActivity_ViewBinding(final BindphoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fanhui, "field 'fanhui' and method 'onViewClicked'");
    target.fanhui = Utils.castView(view, R.id.fanhui, "field 'fanhui'", ImageView.class);
    fanhuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etphonenum = Utils.findRequiredViewAsType(source, R.id.etphonenum, "field 'etphonenum'", EditText.class);
    target.etyzmnum = Utils.findRequiredViewAsType(source, R.id.etyzmnum, "field 'etyzmnum'", EditText.class);
    // The layout id is tv_send_vercode while the field is tvSendVercode; the description string
    // names the field in the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_send_vercode, "field 'tvSendVercode' and method 'onViewClicked'");
    target.tvSendVercode = Utils.castView(view, R.id.tv_send_vercode, "field 'tvSendVercode'", TextView.class);
    tvSendVercodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rlyzm is bound as a field only and gets no click listener.
    target.rlyzm = Utils.findRequiredViewAsType(source, R.id.rlyzm, "field 'rlyzm'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bindphone, "field 'bindphone' and method 'onViewClicked'");
    target.bindphone = Utils.castView(view, R.id.bindphone, "field 'bindphone'", TextView.class);
    bindphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BindphoneActivity target = this.target;
    // Clearing target first makes a repeated unbind throw before it touches any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhui = null;
    target.toolbar = null;
    target.etphonenum = null;
    target.etyzmnum = null;
    target.tvSendVercode = null;
    target.rlyzm = null;
    target.bindphone = null;

    // Listeners are removed through the views stored here, because the activity's fields were
    // already nulled above.
    fanhuiView.setOnClickListener(null);
    fanhuiView = null;
    tvSendVercodeView.setOnClickListener(null);
    tvSendVercodeView = null;
    bindphoneView.setOnClickListener(null);
    bindphoneView = null;
  }
}
