package com.sybedex.jhagent.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybedex.jhagent.R;

public class SetpasswordActivity_ViewBinding implements Unbinder {
  private SetpasswordActivity target;

  private View fanhuiView;

  private View tvSendVercodeView;

  private View quedingView;

  public SetpasswordActivity_ViewBinding(SetpasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetpasswordActivity_ViewBinding(final SetpasswordActivity target, View source) {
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
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etphone = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'etphone'", EditText.class);
    target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm, "field 'yzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSendVercode, "field 'tvSendVercode' and method 'onViewClicked'");
    target.tvSendVercode = Utils.castView(view, R.id.tvSendVercode, "field 'tvSendVercode'", TextView.class);
    tvSendVercodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etpass = Utils.findRequiredViewAsType(source, R.id.etpass, "field 'etpass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.queding, "field 'queding' and method 'onViewClicked'");
    target.queding = Utils.castView(view, R.id.queding, "field 'queding'", TextView.class);
    quedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SetpasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhui = null;
    target.title = null;
    target.toolbar = null;
    target.etphone = null;
    target.yzm = null;
    target.tvSendVercode = null;
    target.etpass = null;
    target.queding = null;

    fanhuiView.setOnClickListener(null);
    fanhuiView = null;
    tvSendVercodeView.setOnClickListener(null);
    tvSendVercodeView = null;
    quedingView.setOnClickListener(null);
    quedingView = null;
  }
}
