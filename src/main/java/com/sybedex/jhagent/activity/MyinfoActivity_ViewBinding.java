/*
 * Binds MyinfoActivity's view fields to views found under a root view and fails with an exception
 * if a required id is missing or of the wrong type. The five views fanhui, rlheadimg, llsex,
 * baochun and xiugaiphone get debouncing click listeners that all call the activity's
 * onViewClicked, which switches on the view id. Those five views are also stored here so that
 * unbind can clear their listeners after nulling the activity's fields; unbind works once and
 * throws on a second call.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class MyinfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MyinfoActivity target;

  /**
   * The five clickable views, held apart from the activity's fields so that unbind can still
   * remove their listeners.
   */
  private View boundFanhuiView;
  private View boundRlheadimgView;
  private View boundLlsexView;
  private View boundBaochunView;
  private View boundXiugaiphoneView;

  public MyinfoActivity_ViewBinding(MyinfoActivity target) {
    // Looks up every view from the window's decor view, so setContentView must run first, as it
    // does in MyinfoActivity.onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public MyinfoActivity_ViewBinding(final MyinfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method if the id is
    // absent, so the layout must keep these ids.
    view = Utils.findRequiredView(source, R.id.fanhui, "field 'fanhui' and method 'onViewClicked'");
    target.fanhui = Utils.castView(view, R.id.fanhui, "field 'fanhui'", ImageView.class);
    boundFanhuiView = view;
    // Passes the clicked view on, and onViewClicked dispatches on its id; the debouncing listener
    // suppresses repeated clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The avatar must be a CircleImageView; a plain ImageView under this id fails the type check.
    target.headimg = Utils.findRequiredViewAsType(source, R.id.headimg, "field 'headimg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rlheadimg, "field 'rlheadimg' and method 'onViewClicked'");
    target.rlheadimg = Utils.castView(view, R.id.rlheadimg, "field 'rlheadimg'", RelativeLayout.class);
    boundRlheadimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.ivsex = Utils.findRequiredViewAsType(source, R.id.ivsex, "field 'ivsex'", ImageView.class);
    target.tvsex = Utils.findRequiredViewAsType(source, R.id.tvsex, "field 'tvsex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llsex, "field 'llsex' and method 'onViewClicked'");
    target.llsex = Utils.castView(view, R.id.llsex, "field 'llsex'", LinearLayout.class);
    boundLlsexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", TextView.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.baochun, "field 'baochun' and method 'onViewClicked'");
    // baochun is bound as a TextView even though it acts as the save button.
    target.baochun = Utils.castView(view, R.id.baochun, "field 'baochun'", TextView.class);
    boundBaochunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiugaiphone, "field 'xiugaiphone' and method 'onViewClicked'");
    target.xiugaiphone = Utils.castView(view, R.id.xiugaiphone, "field 'xiugaiphone'", RelativeLayout.class);
    boundXiugaiphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyinfoActivity target = this.target;
    // Rejects a double unbind before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhui = null;
    target.title = null;
    target.toolbar = null;
    target.headimg = null;
    target.rlheadimg = null;
    target.name = null;
    target.ivsex = null;
    target.tvsex = null;
    target.llsex = null;
    target.times = null;
    target.phonenum = null;
    target.baochun = null;
    target.xiugaiphone = null;

    // Removing each listener drops its captured reference to the activity from the view.
    boundFanhuiView.setOnClickListener(null);
    boundFanhuiView = null;
    boundRlheadimgView.setOnClickListener(null);
    boundRlheadimgView = null;
    boundLlsexView.setOnClickListener(null);
    boundLlsexView = null;
    boundBaochunView.setOnClickListener(null);
    boundBaochunView = null;
    boundXiugaiphoneView.setOnClickListener(null);
    boundXiugaiphoneView = null;
  }
}
