/*
 * Finds AboveActivity's back button, toolbar and title views under a root view, stores them in the
 * activity's fields, and routes back button clicks to the activity's no-argument onViewClicked.
 * The one-argument constructor uses the window's decor view as the root, so it only finds views
 * once the content view is set. unbind reverses this by nulling the fields and detaching the
 * listener, and it may run only once.
 */
package com.sybedex.jhagent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybedex.jhagent.R;

public class AboveActivity_ViewBinding implements Unbinder {
  private AboveActivity target;

  private View fanhuiView;

  public AboveActivity_ViewBinding(AboveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboveActivity_ViewBinding(final AboveActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fanhui, "field 'fanhui' and method 'onViewClicked'");
    target.fanhui = Utils.castView(view, R.id.fanhui, "field 'fanhui'", ImageView.class);
    fanhuiView = view;
    // The debouncing listener ignores clicks that arrive too soon after one it has handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    AboveActivity target = this.target;
    // Nulling target before anything else makes a second unbind throw here instead of clearing
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhui = null;
    target.toolbar = null;
    target.title = null;

    fanhuiView.setOnClickListener(null);
    fanhuiView = null;
  }
}
