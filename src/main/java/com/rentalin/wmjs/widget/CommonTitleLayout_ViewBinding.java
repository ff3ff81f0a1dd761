/*
 * Assigns CommonTitleLayout's view fields from child views found by resource ID in a source view,
 * and sets them back to null on unbind. The IDs come from two R classes, sp.fdj.wukong.R and
 * com.rentalin.wmjs.R. Each required lookup fails with a message that names the field if the view
 * is missing or has the wrong type. Binding happens once, in the constructor, and unbind may run
 * only once.
 */
package com.rentalin.wmjs.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sp.fdj.wukong.R;

public class CommonTitleLayout_ViewBinding implements Unbinder {
  private CommonTitleLayout target;

  public CommonTitleLayout_ViewBinding(CommonTitleLayout target) {
    // The layout itself is the View that gets searched, so the lookups find its own children.
    this(target, target);
  }

  public CommonTitleLayout_ViewBinding(CommonTitleLayout target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMiddleTitle = Utils.findRequiredViewAsType(source, com.rentalin.wmjs.R.id.tv_middle_title, "field 'tvMiddleTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, com.rentalin.wmjs.R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    // Lookups without a class argument return a plain View, with no cast.
    target.topMiddle = Utils.findRequiredView(source, com.rentalin.wmjs.R.id.top_middle, "field 'topMiddle'");
    target.line_view = Utils.findRequiredView(source, com.rentalin.wmjs.R.id.line_view, "field 'line_view'");
    target.content_rl = Utils.findRequiredViewAsType(source, com.rentalin.wmjs.R.id.content_rl, "field 'content_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommonTitleLayout target = this.target;
    // A second unbind call hits this check, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call fails at the check above instead of
    // touching the fields again.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvMiddleTitle = null;
    target.tvRight = null;
    target.rootLayout = null;
    target.topMiddle = null;
    target.line_view = null;
    target.content_rl = null;
  }
}
