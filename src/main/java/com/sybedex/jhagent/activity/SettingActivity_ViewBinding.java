/*
 * Wires the views of a SettingActivity layout into that activity's fields and routes clicks on ten
 * of them to its single onViewClicked method, which tells them apart by the clicked view. The
 * constructor does all the lookups and listener setup at once, and unbind reverses it. The ten
 * private View fields exist so unbind can later detach the same listeners it attached. Four views
 * (toolbar, huancun, title, banbenname) are bound as fields without click handling. A binding is
 * meant to be unbound once: a second unbind throws.
 */
package com.sybedex.jhagent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybedex.jhagent.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. Unbind sets it to null and uses that null to detect a
   * repeated call.
   */
  private SettingActivity target;

  /**
   * Kept so unbind can clear the listener on the same view instance that was found at bind time.
   * The other ClickView fields below do the same for their views.
   */
  private View fanhuiClickView;

  private View setpassClickView;

  private View qingchuClickView;

  private View uppdateappClickView;

  private View shiyongClickView;

  private View yinsiClickView;

  private View aboveClickView;

  private View tuichuClickView;

  private View zhuxiaoClickView;

  private View kefuClickView;

  /**
   * Binds against the activity's whole window decor view, so ids are searched in whatever content
   * the activity has already set. It must run after setContentView, or the required lookups fail.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view is first found as a plain View and then cast to its field type. A view of
   * the wrong class therefore fails here, with a message naming the field, rather than at first
   * use. Lookups are required: an id missing from source throws at bind time instead of leaving a
   * null field.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fanhui, "field 'fanhui' and method 'onViewClicked'");
    target.fanhui = Utils.castView(view, R.id.fanhui, "field 'fanhui'", ImageView.class);
    fanhuiClickView = view;
    // The debouncing listener ignores a click that arrives before the previous click's handling
    // has finished on the main thread, so a fast double tap runs onViewClicked once. Every
    // listener forwards the raw view, so the activity must switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.setpass, "field 'setpass' and method 'onViewClicked'");
    target.setpass = Utils.castView(view, R.id.setpass, "field 'setpass'", RelativeLayout.class);
    setpassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qingchu, "field 'qingchu' and method 'onViewClicked'");
    target.qingchu = Utils.castView(view, R.id.qingchu, "field 'qingchu'", RelativeLayout.class);
    qingchuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.uppdateapp, "field 'uppdateapp' and method 'onViewClicked'");
    target.uppdateapp = Utils.castView(view, R.id.uppdateapp, "field 'uppdateapp'", RelativeLayout.class);
    uppdateappClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shiyong, "field 'shiyong' and method 'onViewClicked'");
    target.shiyong = Utils.castView(view, R.id.shiyong, "field 'shiyong'", RelativeLayout.class);
    shiyongClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi, "field 'yinsi' and method 'onViewClicked'");
    target.yinsi = Utils.castView(view, R.id.yinsi, "field 'yinsi'", RelativeLayout.class);
    yinsiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.huancun = Utils.findRequiredViewAsType(source, R.id.huancun, "field 'huancun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.above, "field 'above' and method 'onViewClicked'");
    target.above = Utils.castView(view, R.id.above, "field 'above'", RelativeLayout.class);
    aboveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuichu, "field 'tuichu' and method 'onViewClicked'");
    target.tuichu = Utils.castView(view, R.id.tuichu, "field 'tuichu'", TextView.class);
    tuichuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.banbenname = Utils.findRequiredViewAsType(source, R.id.banbenname, "field 'banbenname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhuxiao, "field 'zhuxiao' and method 'onViewClicked'");
    target.zhuxiao = Utils.castView(view, R.id.zhuxiao, "field 'zhuxiao'", TextView.class);
    zhuxiaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "field 'kefu' and method 'onViewClicked'");
    target.kefu = Utils.castView(view, R.id.kefu, "field 'kefu'", RelativeLayout.class);
    kefuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local and nulls the field first. A second call then hits the check
    // and throws instead of touching a detached activity.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity release its views. Any use of these fields
    // after unbind sees null.
    target.fanhui = null;
    target.toolbar = null;
    target.setpass = null;
    target.qingchu = null;
    target.uppdateapp = null;
    target.shiyong = null;
    target.yinsi = null;
    target.huancun = null;
    target.above = null;
    target.tuichu = null;
    target.title = null;
    target.banbenname = null;
    target.zhuxiao = null;
    target.kefu = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // captures target. Nulling the field afterwards leaves this binding holding no views.
    fanhuiClickView.setOnClickListener(null);
    fanhuiClickView = null;
    setpassClickView.setOnClickListener(null);
    setpassClickView = null;
    qingchuClickView.setOnClickListener(null);
    qingchuClickView = null;
    uppdateappClickView.setOnClickListener(null);
    uppdateappClickView = null;
    shiyongClickView.setOnClickListener(null);
    shiyongClickView = null;
    yinsiClickView.setOnClickListener(null);
    yinsiClickView = null;
    aboveClickView.setOnClickListener(null);
    aboveClickView = null;
    tuichuClickView.setOnClickListener(null);
    tuichuClickView = null;
    zhuxiaoClickView.setOnClickListener(null);
    zhuxiaoClickView = null;
    kefuClickView.setOnClickListener(null);
    kefuClickView = null;
  }
}
