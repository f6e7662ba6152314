/*
 * Connects the picker activity's search field and list to their layout views and sends clicks on
 * the done view to target.onClick through a debouncing listener. bind must run before those fields
 * are read. The done view is looked up only to attach its listener, so no field holds it and
 * unbind clears just two fields.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class SelectBachelorSchoMajorActivity$$ViewBinder<T extends SelectBachelorSchoMajorActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.selectSchoolMajor_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.selectSchoolMajor_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.selectSchoolMajor_recycler, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.selectSchoolMajor_recycler, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.selectSchoolMajor_done, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.etSearch = null;
        target.recyclerView = null;
    }
}
