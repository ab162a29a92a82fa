/*
 * Callback interface for list row taps, reporting the tapped view and its position.
 */
package com.sybedex.jhagent.utile;

import android.view.View;

/**
 * 列表点击回调，position 为点击的位置
 */
public interface UtileCallback {
    void click(View v, int position);
}
