// Stand-in for a ripple button library that no registry serves: a plain layout that tells its
// complete-listener when it is clicked (its children are not clickable, so a tap on them lands here).
package com.andexert.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    private OnRippleCompleteListener listener;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Completes at once, not after the library's ripple animation.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onComplete(RippleView.this);
                }
            }
        });
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.listener = listener;
    }
}
