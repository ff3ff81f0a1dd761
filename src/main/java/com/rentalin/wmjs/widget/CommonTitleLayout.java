/*
 * Builds itself in the constructor: it inflates its layout with itself as the parent, constructs
 * CommonTitleLayout_ViewBinding for this view, then sets the back listener on imgBack. setTitle
 * changes only tvTitle; no code here touches the other fields.
 */
package com.rentalin.wmjs.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentalin.ads.R;

/** Title bar: back image, title and right text; the back image finishes its activity. */
public class CommonTitleLayout extends FrameLayout {
    ImageView imgBack;
    TextView tvTitle;
    TextView tvMiddleTitle;
    TextView tvRight;
    LinearLayout rootLayout;
    View topMiddle;
    View line_view;
    RelativeLayout content_rl;

    public CommonTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_title_layout, this, true);
        new CommonTitleLayout_ViewBinding(this);
        // If the context is not an Activity, for example a wrapper, the tap does nothing.
        imgBack.setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }
}
