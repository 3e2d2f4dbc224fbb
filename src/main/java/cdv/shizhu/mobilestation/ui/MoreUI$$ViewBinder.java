/*
 * Finds the grid view and the version label by id in the source, casts each to its field's type
 * and assigns it to a MoreUI target. unbind sets both fields back to null.
 */
package cdv.shizhu.mobilestation.ui;

import android.view.View;

import butterknife.ButterKnife;

import cdv.shizhu.mobilestation.R;

public class MoreUI$$ViewBinder<T extends MoreUI> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_girdview, "field 'more_girdview'");
    target.more_girdview = finder.castView(view, R.id.more_girdview, "field 'more_girdview'");
    view = finder.findRequiredView(source, R.id.versionName, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.versionName, "field 'versionName'");
  }

  @Override public void unbind(T target) {
    target.more_girdview = null;
    target.versionName = null;
  }
}
