/*
 * Binds the popup's single ListView to R.id.listViewPoP inside the view passed to ViewHolder,
 * failing if that id is missing, and clears it in unbind.
 */
package com.st.zhongji.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class FragmentMyOrder$ViewHolder$$ViewBinder<T extends FragmentMyOrder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listViewPoP, "field 'listViewPoP'");
    target.listViewPoP = finder.<ListView>castView(view, R.id.listViewPoP, "field 'listViewPoP'");
  }
  @Override
  public void unbind(T target) {
    target.listViewPoP = null;
  }
}
