/*
 * Fills the fields of the cart bottom sheet's ViewHolder from the inflated dialog layout. bind
 * runs when the ViewHolder constructor calls ButterKnife.bind(this, view). It looks each id up
 * under that dialog view, fails with the field description if one is missing, and casts the view
 * to the field type. No click listeners are bound here; the fragment attaches them to cleanCar and
 * tv_settlement itself. unbind nulls all six fields.
 */
package com.st.zhongji.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.st.zhongji.R;
import com.st.zhongji.view.MyListView;

@SuppressWarnings({"unchecked", "UnusedParameters"})
public class FragmentGetGood$ViewHolder$$ViewBinder<T extends FragmentGetGood.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottomListView, "field 'bottomListView'");
    target.bottomListView = (MyListView) finder.castView(view, R.id.bottomListView, "field 'bottomListView'");
    view = finder.findRequiredView(source, R.id.cleanCar, "field 'cleanCar'");
    target.cleanCar = (TextView) finder.castView(view, R.id.cleanCar, "field 'cleanCar'");
    view = finder.findRequiredView(source, R.id.tv_select_count, "field 'tv_select_count'");
    target.tv_select_count = (TextView) finder.castView(view, R.id.tv_select_count, "field 'tv_select_count'");
    // The fragment's own layout uses the same id tv_amount, but this lookup is scoped to the
    // sheet's view, so this field gets the sheet's price label and not the fragment's.
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = (TextView) finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.tv_settlement, "field 'tv_settlement'");
    target.tv_settlement = (TextView) finder.castView(view, R.id.tv_settlement, "field 'tv_settlement'");
    view = finder.findRequiredView(source, R.id.tv_car_badge, "field 'tv_car_badge'");
    target.tv_car_badge = (TextView) finder.castView(view, R.id.tv_car_badge, "field 'tv_car_badge'");
  }

  @Override
  public void unbind(T target) {
    target.bottomListView = null;
    target.cleanCar = null;
    target.tv_select_count = null;
    target.tv_amount = null;
    target.tv_settlement = null;
    target.tv_car_badge = null;
  }
}
