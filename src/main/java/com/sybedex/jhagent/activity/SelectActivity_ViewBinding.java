/*
 * Wires SelectActivity to its layout. The constructor looks up each required view, stores it in
 * the matching field and attaches a debouncing listener that forwards taps to onViewClicked;
 * unbind later nulls those fields and detaches the listeners. Views that carry a listener are also
 * kept here, because unbind needs them after the target's fields are gone. A lookup throws an
 * exception naming the field when a view is missing or has the wrong type.
 */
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

/**
 * Connects SelectActivity's fields and its single click handler to the layout views.
 */
public class SelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SelectActivity target;

  private View fanhuiView;

  private View tvSendVercodeView;

  private View xiayibuView;

  /**
   * fankui gets only a listener and no field on the target, so this reference is the only way
   * unbind can reach it.
   */
  private View fankuiView;

  public SelectActivity_ViewBinding(SelectActivity target) {
    // Activity form: searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectActivity_ViewBinding(final SelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fanhui, "field 'fanhui' and method 'onViewClicked'");
    target.fanhui = Utils.castView(view, R.id.fanhui, "field 'fanhui'", ImageView.class);
    fanhuiView = view;
    // Every listener calls the same onViewClicked, which must tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.xiayibu, "field 'xiayibu' and method 'onViewClicked'");
    target.xiayibu = Utils.castView(view, R.id.xiayibu, "field 'xiayibu'", TextView.class);
    xiayibuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Looked up only for its click, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.fankui, "method 'onViewClicked'");
    fankuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelectActivity target = this.target;
    // Unbinding twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhui = null;
    target.title = null;
    target.toolbar = null;
    target.phonenum = null;
    target.yzm = null;
    target.tvSendVercode = null;
    target.xiayibu = null;

    fanhuiView.setOnClickListener(null);
    fanhuiView = null;
    tvSendVercodeView.setOnClickListener(null);
    tvSendVercodeView = null;
    xiayibuView.setOnClickListener(null);
    xiayibuView = null;
    fankuiView.setOnClickListener(null);
    fankuiView = null;
  }
}
