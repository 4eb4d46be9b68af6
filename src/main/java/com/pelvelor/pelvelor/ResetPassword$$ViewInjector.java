/*
 * Binds the views of a `ResetPassword` layout to that class's fields through ButterKnife, then
 * clears those fields again. `inject` looks up twenty views by resource id in `source` and stores
 * each one in a field of `target`. `reset` sets the same twenty fields back to null. Fields are
 * usable only after `inject` has run, and they read as null again once `reset` is called.
 */
package com.pelvelor.pelvelor;

import android.view.View;

import butterknife.ButterKnife;

public class ResetPassword$$ViewInjector<T extends ResetPassword> implements ButterKnife.Injector<T> {
  /**
   * `finder` decides how `source` is searched for ids, so the same code can bind against an
   * activity, a view or a dialog. Each lookup must succeed before the next one starts, so the
   * first missing id stops the binding part-way.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each view is needed only between its find
    // and its cast.
    View view;
    // `findRequiredView` fails if no view with this id exists. The quoted text is used only to
    // name the field in that error.
    view = finder.findRequiredView(source, R.id.scroolre_id, "field 'scroolre_id'");
    // The cast type is inferred from the type of the target field. A layout view of another class
    // therefore fails here rather than later, when the field is used.
    target.scroolre_id = finder.castView(view, R.id.scroolre_id, "field 'scroolre_id'");
    view = finder.findRequiredView(source, R.id.checkeyeretwo_id, "field 'checkeyeretwo_id'");
    target.checkeyeretwo_id = finder.castView(view, R.id.checkeyeretwo_id, "field 'checkeyeretwo_id'");
    view = finder.findRequiredView(source, R.id.checkeyetwo_id, "field 'checkeyetwo_id'");
    target.checkeyetwo_id = finder.castView(view, R.id.checkeyetwo_id, "field 'checkeyetwo_id'");
    view = finder.findRequiredView(source, R.id.checkeyere_id, "field 'checkeyere_id'");
    target.checkeyere_id = finder.castView(view, R.id.checkeyere_id, "field 'checkeyere_id'");
    view = finder.findRequiredView(source, R.id.checkeye_id, "field 'checkeye_id'");
    target.checkeye_id = finder.castView(view, R.id.checkeye_id, "field 'checkeye_id'");
    view = finder.findRequiredView(source, R.id.checkrelative_id, "field 'checkrelative_id'");
    target.checkrelative_id = finder.castView(view, R.id.checkrelative_id, "field 'checkrelative_id'");
    view = finder.findRequiredView(source, R.id.forgetpassword_id, "field 'forgetpassword_id'");
    target.forgetpassword_id = finder.castView(view, R.id.forgetpassword_id, "field 'forgetpassword_id'");
    // The id and the field name differ here (`getcodelayout_id` versus `getcodelayout`), and the
    // error text names the field, not the id.
    view = finder.findRequiredView(source, R.id.getcodelayout_id, "field 'getcodelayout'");
    target.getcodelayout = finder.castView(view, R.id.getcodelayout_id, "field 'getcodelayout'");
    view = finder.findRequiredView(source, R.id.relativecode_id, "field 'relativecode_id'");
    target.relativecode_id = finder.castView(view, R.id.relativecode_id, "field 'relativecode_id'");
    // The view with id `findsec_id` is stored in the field `resetpassword`, so search by id, not
    // by field name, when tracing this view in the layout.
    view = finder.findRequiredView(source, R.id.findsec_id, "field 'resetpassword'");
    target.resetpassword = finder.castView(view, R.id.findsec_id, "field 'resetpassword'");
    view = finder.findRequiredView(source, R.id.registerbtn_id, "field 'registerbtn'");
    target.registerbtn = finder.castView(view, R.id.registerbtn_id, "field 'registerbtn'");
    view = finder.findRequiredView(source, R.id.back_id, "field 'back'");
    target.back = finder.castView(view, R.id.back_id, "field 'back'");
    view = finder.findRequiredView(source, R.id.numbertext_id, "field 'numbertext_id'");
    target.numbertext_id = finder.castView(view, R.id.numbertext_id, "field 'numbertext_id'");
    view = finder.findRequiredView(source, R.id.secretnumber_id, "field 'secretnumber_id'");
    target.secretnumber_id = finder.castView(view, R.id.secretnumber_id, "field 'secretnumber_id'");
    view = finder.findRequiredView(source, R.id.codenumber, "field 'codenumber'");
    target.codenumber = finder.castView(view, R.id.codenumber, "field 'codenumber'");
    view = finder.findRequiredView(source, R.id.mainrelative_id, "field 'mainrelative_id'");
    target.mainrelative_id = finder.castView(view, R.id.mainrelative_id, "field 'mainrelative_id'");
    view = finder.findRequiredView(source, R.id.phonenumber_id, "field 'phonenumber_id'");
    target.phonenumber_id = finder.castView(view, R.id.phonenumber_id, "field 'phonenumber_id'");
    // The id `numberreset_id` maps to the field `number_id`. A separate field named
    // `numbertext_id` is bound above from its own id.
    view = finder.findRequiredView(source, R.id.numberreset_id, "field 'number_id'");
    target.number_id = finder.castView(view, R.id.numberreset_id, "field 'number_id'");
    view = finder.findRequiredView(source, R.id.secret_id, "field 'secret_id'");
    target.secret_id = finder.castView(view, R.id.secret_id, "field 'secret_id'");
    view = finder.findRequiredView(source, R.id.linere_id, "field 'linere_id'");
    target.linere_id = finder.castView(view, R.id.linere_id, "field 'linere_id'");
  }

  /**
   * Nulls exactly the fields that `inject` sets, so `target` stops holding references to the
   * views. Any field added to `inject` must also be cleared here.
   */
  @Override public void reset(T target) {
    target.scroolre_id = null;
    target.checkeyeretwo_id = null;
    target.checkeyetwo_id = null;
    target.checkeyere_id = null;
    target.checkeye_id = null;
    target.checkrelative_id = null;
    target.forgetpassword_id = null;
    target.getcodelayout = null;
    target.relativecode_id = null;
    target.resetpassword = null;
    target.registerbtn = null;
    target.back = null;
    target.numbertext_id = null;
    target.secretnumber_id = null;
    target.codenumber = null;
    target.mainrelative_id = null;
    target.phonenumber_id = null;
    target.number_id = null;
    target.secret_id = null;
    target.linere_id = null;
  }
}
