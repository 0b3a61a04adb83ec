/*
 * Wires the taken-orders page's expandable list and pull-to-refresh view into the fragment's
 * fields, and clears both fields again in unbind.
 */
package com.st.zhongji.fragment.me;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.st.zhongji.R;

public class FragmentGetGoodOrder$$ViewBinder<T extends FragmentGetGoodOrder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the inflated layout lacks this id, so
    // the layout must contain both views.
    view = finder.findRequiredView(source, R.id.myExpandableListView, "field 'myExpandableListView'");
    target.myExpandableListView = finder.castView(view, R.id.myExpandableListView, "field 'myExpandableListView'");
    view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
    target.springView = finder.castView(view, R.id.springView, "field 'springView'");
  }

  @Override
  public void unbind(T target) {
    target.myExpandableListView = null;
    target.springView = null;
  }
}
