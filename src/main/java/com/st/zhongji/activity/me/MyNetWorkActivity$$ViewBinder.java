/*
 * Binds MyNetWorkActivity's map, rating bar and text views to its fields. bind finds each required
 * view by id and casts it into the matching target field, and unbind sets all seven fields back to
 * null. No click listeners are wired, so the share action reaches the activity through its toolbar
 * instead.
 */
package com.st.zhongji.activity.me;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.st.zhongji.R;

public class MyNetWorkActivity$$ViewBinder<T extends MyNetWorkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The MapView is found in the layout like the other views, so the layout must already be
        // inflated, with the Baidu SDK initialised, before bind runs.
        view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.tv_send_net, "field 'sendNet'");
        target.sendNet = finder.castView(view, R.id.tv_send_net, "field 'sendNet'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.tv_create_time, "field 'createTime'");
        target.createTime = finder.castView(view, R.id.tv_create_time, "field 'createTime'");
    }

    /**
     * Clearing mapView here is why the activity releases the map before calling super.onDestroy.
     */
    @Override
    public void unbind(T target) {
        target.mapView = null;
        target.sendNet = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.ratingBar = null;
        target.createTime = null;
    }
}
