// Stand-in for the PushDownAnim library (not served here): a view shrinks while it is pressed and
// comes back on release; its click listener keeps working.
package com.thekhaeng.pushdownanim;

import android.view.MotionEvent;
import android.view.View;

public class PushDownAnim {
    private static final float PRESSED_SCALE = 0.95f;

    public static void setPushDownAnimTo(View... views) {
        for (View view : views) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_DOWN) {
                        v.setScaleX(PRESSED_SCALE);
                        v.setScaleY(PRESSED_SCALE);
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        v.setScaleX(1);
                        v.setScaleY(1);
                    }
                    // Not consumed, so the view's own click handling still runs.
                    return false;
                }
            });
        }
    }
}
