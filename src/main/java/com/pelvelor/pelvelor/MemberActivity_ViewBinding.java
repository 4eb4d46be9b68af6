/*
 * Attaches MemberActivity's annotated view fields to views found by id under a source view, and
 * clears them again on unbind. Each lookup is required, so the layout must contain every id. The
 * field pull is bound to the view with id bszn_listview.
 */
package com.pelvelor.pelvelor;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xlistview.PullToRefreshLayout;

public class MemberActivity_ViewBinding implements Unbinder {
    private MemberActivity target;

    public MemberActivity_ViewBinding(MemberActivity target) {
        // Uses the window's decor view, so views anywhere in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public MemberActivity_ViewBinding(MemberActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is absent or the
        // view has another type, so a layout change shows up at bind time.
        target.backrelative_id = Utils.findRequiredViewAsType(source, R.id.backrelative_id, "field 'backrelative_id'", RelativeLayout.class);
        target.memberlistview_id = Utils.findRequiredViewAsType(source, R.id.memberlistview_id, "field 'memberlistview_id'", ListView.class);
        target.rightimage_id = Utils.findRequiredViewAsType(source, R.id.rightimage_id, "field 'rightimage_id'", ImageView.class);
        target.rightrelative_id = Utils.findRequiredViewAsType(source, R.id.rightrelative_id, "field 'rightrelative_id'", RelativeLayout.class);
        target.textback_id = Utils.findRequiredViewAsType(source, R.id.textback_id, "field 'textback_id'", TextView.class);
        target.membphone = Utils.findRequiredViewAsType(source, R.id.membphone, "field 'membphone'", TextView.class);
        target.nameedit = Utils.findRequiredViewAsType(source, R.id.nameedit, "field 'nameedit'", TextView.class);
        target.customcolor_id = Utils.findRequiredViewAsType(source, R.id.customcolor_id, "field 'customcolor_id'", RelativeLayout.class);
        target.imageback_id = Utils.findRequiredViewAsType(source, R.id.imageback_id, "field 'imageback_id'", ImageView.class);
        target.pull = Utils.findRequiredViewAsType(source, R.id.bszn_listview, "field 'pull'", PullToRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MemberActivity target = this.target;
        // unbind may run only once per binding; a second call throws instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so this binding no longer
        // holds the activity.
        this.target = null;

        target.backrelative_id = null;
        target.memberlistview_id = null;
        target.rightimage_id = null;
        target.rightrelative_id = null;
        target.textback_id = null;
        target.membphone = null;
        target.nameedit = null;
        target.customcolor_id = null;
        target.imageback_id = null;
        target.pull = null;
    }
}
