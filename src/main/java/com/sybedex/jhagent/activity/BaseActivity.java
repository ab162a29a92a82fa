package com.sybedex.jhagent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sybedex.jhagent.utile.EventBusUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Parent of screens that listen for app events: registered with EventBus while alive, each event is
 * handed to receiveEvent on the main thread.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration lasts the whole lifetime and is paired with the unregister in
        // onDestroy. Events sent while the screen is stopped still arrive.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBusUtil.MessageEvent event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * Subclasses override this, and by default every event is ignored. It runs on the main thread
     * and never gets null.
     */
    protected void receiveEvent(EventBusUtil.MessageEvent event) {
    }
}
