/*
 * Static "about us" screen: onCreate inflates the layout, binds the views, makes the toolbar the
 * status-bar title bar with dark status icons, and sets the title text. Tapping the back icon
 * closes the screen.
 */
package com.sybedex.jhagent.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.sybedex.jhagent.R;

/**
 * 关于我们：应用名称
 */
public class AboveActivity extends AppCompatActivity {
    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_above);
        // Binding has to follow setContentView, and title stays null until it runs.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolbar)
                .init();
        title.setText("关于我们");
    }

    @OnClick(R.id.fanhui)
    public void onViewClicked() {
        finish();
    }
}
