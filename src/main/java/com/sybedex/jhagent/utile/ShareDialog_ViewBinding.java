/*
 * Binds ShareDialog's views for ButterKnife. It finds six views in the dialog's decor view, stores
 * them in ShareDialog's package-private fields, and routes each one's clicks through a debouncing
 * listener to onViewClicked. Each bound view is also kept here, so that unbind can detach its
 * listener and drop the references. unbind may run only once.
 */
package com.sybedex.jhagent.utile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybedex.jhagent.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the binding as already cleared.
   */
  private ShareDialog target;

  private View view2131165719;

  private View view2131165729;

  private View view2131165531;

  private View view2131165535;

  private View view2131165534;

  private View view2131165717;

  public ShareDialog_ViewBinding(ShareDialog target) {
    // The decor view is the default source, so the dialog's content must already be set, as
    // ShareDialog.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout. The description string names the
    // field and method in that failure.
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onViewClicked'");
    target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", LinearLayout.class);
    view2131165719 = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap on a share option triggers
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxcircle, "field 'wxcircle' and method 'onViewClicked'");
    target.wxcircle = Utils.castView(view, R.id.wxcircle, "field 'wxcircle'", LinearLayout.class);
    view2131165729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onViewClicked'");
    target.qq = Utils.castView(view, R.id.qq, "field 'qq'", LinearLayout.class);
    view2131165531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qzone, "field 'qzone' and method 'onViewClicked'");
    target.qzone = Utils.castView(view, R.id.qzone, "field 'qzone'", LinearLayout.class);
    view2131165535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quxiao, "field 'quxiao' and method 'onViewClicked'");
    target.quxiao = Utils.castView(view, R.id.quxiao, "field 'quxiao'", TextView.class);
    view2131165534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.views, "field 'views' and method 'onViewClicked'");
    // The field's type is plain View, so no cast is needed.
    target.views = view;
    view2131165717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechat = null;
    target.wxcircle = null;
    target.qq = null;
    target.qzone = null;
    target.quxiao = null;
    target.views = null;

    // Detaching each listener stops the views from holding references to target through the
    // anonymous listeners.
    view2131165719.setOnClickListener(null);
    view2131165719 = null;
    view2131165729.setOnClickListener(null);
    view2131165729 = null;
    view2131165531.setOnClickListener(null);
    view2131165531 = null;
    view2131165535.setOnClickListener(null);
    view2131165535 = null;
    view2131165534.setOnClickListener(null);
    view2131165534 = null;
    view2131165717.setOnClickListener(null);
    view2131165717 = null;
  }
}
