/*
 * Connects a MainActivity to its layout: the constructor looks up each required view by id, stores
 * it in the activity's fields, and sends clicks on the four LinearLayout rows to the activity's
 * one onViewClicked handler through debouncing listeners. The four row views are also kept here so
 * that unbind can detach their listeners later. Construction must come before unbind, and unbind
 * can run once; a second call throws IllegalStateException.
 */
package com.sybedex.jhagent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybedex.jhagent.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets this to null, and that is how a repeated
   * unbind is detected.
   */
  private MainActivity target;

  /**
   * Held apart from the activity's fields so that unbind can still reach the clickable rows, after
   * nulling those fields, to remove their listeners.
   */
  private View boundLineatsyView;
  private View boundLineathdView;
  private View boundLineatrzView;
  private View boundLineatwdView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root for every id lookup, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.ivsy = Utils.findRequiredViewAsType(source, R.id.ivsy, "field 'ivsy'", ImageView.class);
    target.tvsy = Utils.findRequiredViewAsType(source, R.id.tvsy, "field 'tvsy'", TextView.class);
    // Fetched as a plain View first so that one reference can be cast into the field and also kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.lineatsy, "field 'lineatsy' and method 'onViewClicked'");
    target.lineatsy = Utils.castView(view, R.id.lineatsy, "field 'lineatsy'", LinearLayout.class);
    boundLineatsyView = view;
    // Each row passes the clicked view itself to onViewClicked, so the handler has to tell the
    // rows apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivhd = Utils.findRequiredViewAsType(source, R.id.ivhd, "field 'ivhd'", ImageView.class);
    target.tvhd = Utils.findRequiredViewAsType(source, R.id.tvhd, "field 'tvhd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lineathd, "field 'lineathd' and method 'onViewClicked'");
    target.lineathd = Utils.castView(view, R.id.lineathd, "field 'lineathd'", LinearLayout.class);
    boundLineathdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivrz = Utils.findRequiredViewAsType(source, R.id.ivrz, "field 'ivrz'", ImageView.class);
    target.tvrz = Utils.findRequiredViewAsType(source, R.id.tvrz, "field 'tvrz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lineatrz, "field 'lineatrz' and method 'onViewClicked'");
    target.lineatrz = Utils.castView(view, R.id.lineatrz, "field 'lineatrz'", LinearLayout.class);
    boundLineatrzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivwd = Utils.findRequiredViewAsType(source, R.id.ivwd, "field 'ivwd'", ImageView.class);
    target.tvwd = Utils.findRequiredViewAsType(source, R.id.tvwd, "field 'tvwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lineatwd, "field 'lineatwd' and method 'onViewClicked'");
    target.lineatwd = Utils.castView(view, R.id.lineatwd, "field 'lineatwd'", LinearLayout.class);
    boundLineatwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Rejects a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivsy = null;
    target.tvsy = null;
    target.lineatsy = null;
    target.ivhd = null;
    target.tvhd = null;
    target.lineathd = null;
    target.ivrz = null;
    target.tvrz = null;
    target.lineatrz = null;
    target.ivwd = null;
    target.tvwd = null;
    target.lineatwd = null;

    // Clearing each listener drops the anonymous listener, which captures the activity, from the
    // row view.
    boundLineatsyView.setOnClickListener(null);
    boundLineatsyView = null;
    boundLineathdView.setOnClickListener(null);
    boundLineathdView = null;
    boundLineatrzView.setOnClickListener(null);
    boundLineatrzView = null;
    boundLineatwdView.setOnClickListener(null);
    boundLineatwdView = null;
  }
}
