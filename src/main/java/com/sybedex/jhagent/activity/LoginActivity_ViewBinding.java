/*
 * Looks up each view of LoginActivity's layout under a root view, stores it in the activity's
 * fields, and attaches debounced click listeners that all forward to the activity's single
 * onViewClicked method. The one-argument constructor uses the window's decor view as the root, so
 * the activity's layout must already be set. Each view that gets a listener is also kept in this
 * object's own fields, so unbind can detach the listeners later. unbind clears both the activity's
 * fields and this object's fields, and it may run only once.
 */
package com.sybedex.jhagent.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybedex.jhagent.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null. A null value marks the bindings as cleared, which is how a second
   * unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Each ...Clickable field holds the exact view that got a listener. rlxuanze has no field on the
   * activity, so these fields are the only way unbind can reach every listener.
   */
  private View mmloginClickable;
  private View yzmloginClickable;
  private View tvSendVercodeClickable;
  private View tvfogetClickable;
  private View tvzhuceClickable;
  private View loginClickable;
  private View wechatClickable;
  private View tvtgxyClickable;
  private View tvysxyClickable;
  private View rlxuanzeClickable;

  /**
   * Searches the whole window hierarchy. A required view whose id is missing makes the lookup
   * throw, so this constructor must run after the layout is in place.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views that have a click handler are found once with findRequiredView and then cast. The same
   * View object therefore fills the activity field and also receives the listener.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted string only names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mmsj = Utils.findRequiredViewAsType(source, R.id.mmsj, "field 'mmsj'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mmlogin, "field 'mmlogin' and method 'onViewClicked'");
    target.mmlogin = Utils.castView(view, R.id.mmlogin, "field 'mmlogin'", RelativeLayout.class);
    mmloginClickable = view;
    // DebouncingOnClickListener drops any click that arrives before a re-enable posted by the
    // previous click has run, so a quick double tap reaches onViewClicked once. Each listener
    // passes the clicked view so that the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.yzmsj = Utils.findRequiredViewAsType(source, R.id.yzmsj, "field 'yzmsj'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.yzmlogin, "field 'yzmlogin' and method 'onViewClicked'");
    target.yzmlogin = Utils.castView(view, R.id.yzmlogin, "field 'yzmlogin'", RelativeLayout.class);
    yzmloginClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etphonenum = Utils.findRequiredViewAsType(source, R.id.etphonenum, "field 'etphonenum'", EditText.class);
    target.etpasswprd = Utils.findRequiredViewAsType(source, R.id.etpasswprd, "field 'etpasswprd'", EditText.class);
    target.rlpass = Utils.findRequiredViewAsType(source, R.id.rlpass, "field 'rlpass'", RelativeLayout.class);
    target.etyzmnum = Utils.findRequiredViewAsType(source, R.id.etyzmnum, "field 'etyzmnum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_vercode, "field 'tvSendVercode' and method 'onViewClicked'");
    target.tvSendVercode = Utils.castView(view, R.id.tv_send_vercode, "field 'tvSendVercode'", TextView.class);
    tvSendVercodeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlyzm = Utils.findRequiredViewAsType(source, R.id.rlyzm, "field 'rlyzm'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvfoget, "field 'tvfoget' and method 'onViewClicked'");
    target.tvfoget = Utils.castView(view, R.id.tvfoget, "field 'tvfoget'", TextView.class);
    tvfogetClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvzhuce, "field 'tvzhuce' and method 'onViewClicked'");
    target.tvzhuce = Utils.castView(view, R.id.tvzhuce, "field 'tvzhuce'", TextView.class);
    tvzhuceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onViewClicked'");
    target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", ImageView.class);
    wechatClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvtgxy, "field 'tvtgxy' and method 'onViewClicked'");
    target.tvtgxy = Utils.castView(view, R.id.tvtgxy, "field 'tvtgxy'", TextView.class);
    tvtgxyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvysxy, "field 'tvysxy' and method 'onViewClicked'");
    target.tvysxy = Utils.castView(view, R.id.tvysxy, "field 'tvysxy'", TextView.class);
    tvysxyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.xuanze = Utils.findRequiredViewAsType(source, R.id.xuanze, "field 'xuanze'", ImageView.class);
    target.linearzc = Utils.findRequiredViewAsType(source, R.id.linearzc, "field 'linearzc'", LinearLayout.class);
    // rlxuanze only receives a click listener and gets no activity field. It is kept solely in
    // rlxuanzeClickable so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.rlxuanze, "method 'onViewClicked'");
    rlxuanzeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mmsj = null;
    target.mmlogin = null;
    target.yzmsj = null;
    target.yzmlogin = null;
    target.etphonenum = null;
    target.etpasswprd = null;
    target.rlpass = null;
    target.etyzmnum = null;
    target.tvSendVercode = null;
    target.rlyzm = null;
    target.tvfoget = null;
    target.tvzhuce = null;
    target.login = null;
    target.wechat = null;
    target.tvtgxy = null;
    target.tvysxy = null;
    target.xuanze = null;
    target.linearzc = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the final
    // target parameter. Views that outlive this binding then no longer reference the activity.
    mmloginClickable.setOnClickListener(null);
    mmloginClickable = null;
    yzmloginClickable.setOnClickListener(null);
    yzmloginClickable = null;
    tvSendVercodeClickable.setOnClickListener(null);
    tvSendVercodeClickable = null;
    tvfogetClickable.setOnClickListener(null);
    tvfogetClickable = null;
    tvzhuceClickable.setOnClickListener(null);
    tvzhuceClickable = null;
    loginClickable.setOnClickListener(null);
    loginClickable = null;
    wechatClickable.setOnClickListener(null);
    wechatClickable = null;
    tvtgxyClickable.setOnClickListener(null);
    tvtgxyClickable = null;
    tvysxyClickable.setOnClickListener(null);
    tvysxyClickable = null;
    rlxuanzeClickable.setOnClickListener(null);
    rlxuanzeClickable = null;
  }
}
