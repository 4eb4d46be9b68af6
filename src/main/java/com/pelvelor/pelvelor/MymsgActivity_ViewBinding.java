/*
 * Attaches MymsgActivity's six view fields to views found by id under a source view, and nulls
 * them on unbind. All lookups are required, so the mymsg layout must contain each id with a
 * matching view class.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MymsgActivity_ViewBinding implements Unbinder {
    private MymsgActivity target;

    public MymsgActivity_ViewBinding(MymsgActivity target) {
        // Looks views up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MymsgActivity_ViewBinding(MymsgActivity target, View source) {
        this.target = target;

        // A missing id or a mismatched class makes the lookup fail, with a message naming the
        // field.
        target.backrelative_id = Utils.findRequiredViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
        target.msglistview_id = Utils.findRequiredViewAsType(source, R.id.msglistview_id, "field 'msglistview_id'", ListView.class);
        target.textback_id = Utils.findRequiredViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
        target.rightimage_id = Utils.findRequiredViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
        target.nomsg_id = Utils.findRequiredViewAsType(source, R.id.nomsg_id, "field 'nomsg_id'", TextView.class);
        target.customcolor_id = Utils.findRequiredViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MymsgActivity target = this.target;
        // Guards against a second unbind, which throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is cleared before its fields are nulled.
        this.target = null;

        target.backrelative_id = null;
        target.msglistview_id = null;
        target.textback_id = null;
        target.rightimage_id = null;
        target.nomsg_id = null;
        target.customcolor_id = null;
    }
}
