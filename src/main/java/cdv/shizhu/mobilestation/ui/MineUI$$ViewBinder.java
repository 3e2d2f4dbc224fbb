/*
 * Looks up each of fourteen required views by id in the given source, casts it to the declared
 * type of the matching MineUI field and stores it there. unbind sets the same fourteen fields back
 * to null. bind has to run before any MineUI code reads these fields, because each one is null
 * until then. The quoted field name passed with every lookup is the text the finder uses to name
 * the field when a lookup or cast fails.
 */
package cdv.shizhu.mobilestation.ui;

import android.view.View;

import butterknife.ButterKnife;

import cdv.shizhu.mobilestation.R;

public class MineUI$$ViewBinder<T extends MineUI> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the object searched for views, such as the activity when MineUI calls
   * ButterKnife.bind(this). Fields are assigned one after another, so an exception from one lookup
   * stops binding with the earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_gender, "field 'profile_gender'");
    target.profile_gender = finder.castView(view, R.id.profile_gender, "field 'profile_gender'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    // Resource id and field name differ here: the view with id user_img fills iv_user_img. The
    // same prefixing holds for mine_order, service, user_frame and profile_head, and for the
    // gender frame, address and name frame ids below.
    view = finder.findRequiredView(source, R.id.user_img, "field 'iv_user_img'");
    target.iv_user_img = finder.castView(view, R.id.user_img, "field 'iv_user_img'");
    view = finder.findRequiredView(source, R.id.mine_order, "field 'll_mine_order'");
    target.ll_mine_order = finder.castView(view, R.id.mine_order, "field 'll_mine_order'");
    view = finder.findRequiredView(source, R.id.service, "field 'll_service'");
    target.ll_service = finder.castView(view, R.id.service, "field 'll_service'");
    view = finder.findRequiredView(source, R.id.user_frame, "field 'rl_user_frame'");
    target.rl_user_frame = finder.castView(view, R.id.user_frame, "field 'rl_user_frame'");
    view = finder.findRequiredView(source, R.id.profile_head, "field 'iv_profile_head'");
    target.iv_profile_head = finder.castView(view, R.id.profile_head, "field 'iv_profile_head'");
    view = finder.findRequiredView(source, R.id.profile_name, "field 'profile_name'");
    target.profile_name = finder.castView(view, R.id.profile_name, "field 'profile_name'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.profile_gender_frame, "field 'll_profile_gender_frame'");
    target.ll_profile_gender_frame = finder.castView(view, R.id.profile_gender_frame, "field 'll_profile_gender_frame'");
    view = finder.findRequiredView(source, R.id.add_number, "field 'add_number'");
    target.add_number = finder.castView(view, R.id.add_number, "field 'add_number'");
    view = finder.findRequiredView(source, R.id.mine_address, "field 'll_mine_address'");
    target.ll_mine_address = finder.castView(view, R.id.mine_address, "field 'll_mine_address'");
    view = finder.findRequiredView(source, R.id.profile_name_frame, "field 'll_profile_name_frame'");
    target.ll_profile_name_frame = finder.castView(view, R.id.profile_name_frame, "field 'll_profile_name_frame'");
    view = finder.findRequiredView(source, R.id.oder_number, "field 'oder_number'");
    target.oder_number = finder.castView(view, R.id.oder_number, "field 'oder_number'");
  }

  /**
   * Clears exactly the fields that bind sets, so the target stops holding the views. A field added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.profile_gender = null;
    target.iv_sex = null;
    target.iv_user_img = null;
    target.ll_mine_order = null;
    target.ll_service = null;
    target.rl_user_frame = null;
    target.iv_profile_head = null;
    target.profile_name = null;
    target.user_name = null;
    target.ll_profile_gender_frame = null;
    target.add_number = null;
    target.ll_mine_address = null;
    target.ll_profile_name_frame = null;
    target.oder_number = null;
  }
}
