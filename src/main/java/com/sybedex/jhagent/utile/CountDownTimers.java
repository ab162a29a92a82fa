/*
 * Runs the 60-second resend countdown on a verification-code button through one shared instance,
 * so starting a new countdown replaces the old one.
 */
package com.sybedex.jhagent.utile;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.sybedex.jhagent.R;

public class CountDownTimers {
    private CountDownTimer timer;
    private static CountDownTimers mInstance;

    /**
     * Lazily creates a single shared instance on first call.
     */
    public static CountDownTimers getInstance() {
        if (mInstance == null) {
            mInstance = new CountDownTimers();
        }
        return mInstance;
    }

    public CountDownTimers showTimer(Context context, TextView textView) {
        textView.setEnabled(false);
        // Cancels the previous countdown so only one timer is running at a time.
        if (timer != null) timer.cancel();
        // 60000 ms in total, ticking every 1000 ms; with 59000 ms left, the label shows 59s.
        timer = new CountDownTimer(60*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //millisUntilFinished 剩余时间
                textView.setText("（ " + millisUntilFinished / 1000 + "s ）后重发");
                textView.setTextColor(context.getResources().getColor(R.color.color_999999));
            }

            @Override
            public void onFinish() {
                // The view becomes clickable again only after the full minute has passed.
                textView.setEnabled(true);
                textView.setText("重发验证码");
                textView.setTextColor(context.getResources().getColor(R.color.color_ff7700));
            }
        };
        timer.start();
        return mInstance;
    }
}
