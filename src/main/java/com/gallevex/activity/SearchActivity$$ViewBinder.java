/*
 * Connects SearchActivity's view fields to views in its inflated layout and sends clicks on two of
 * them to the activity's onClick. bind looks up each required id on the source through the Finder,
 * casts the view to the field's type and stores it on the target. The cancel text and the
 * more-materials row also get a click listener that forwards to target.onClick. bind must run
 * before any code reads these fields, and unbind clears the same nine fields so the activity stops
 * holding the views.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;
import com.gallevex.views.AutoNewLineLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the failure message when the id is not found
        // in the layout.
        view = finder.findRequiredView(source, R.id.search_etSearch, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.search_etSearch, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.search_tvSearchCancle, "field 'tvCancle' and method 'onClick'");
        target.tvCancle = finder.castView(view, R.id.search_tvSearchCancle, "field 'tvCancle'");
        // DebouncingOnClickListener drops a click that arrives right after one it already handled,
        // so a double tap on cancel reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_hotKeys, "field 'hotKeys'");
        target.hotKeys = finder.castView(view, R.id.search_hotKeys, "field 'hotKeys'");
        view = finder.findRequiredView(source, R.id.search_tvMaterialCount, "field 'tvMaterialCount'");
        target.tvMaterialCount = finder.castView(view, R.id.search_tvMaterialCount, "field 'tvMaterialCount'");
        view = finder.findRequiredView(source, R.id.search_materialList, "field 'materialList'");
        target.materialList = finder.castView(view, R.id.search_materialList, "field 'materialList'");
        view = finder.findRequiredView(source, R.id.search_materialMore, "field 'llMaterialMore' and method 'onClick'");
        target.llMaterialMore = finder.castView(view, R.id.search_materialMore, "field 'llMaterialMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_tvTeacherCount, "field 'tvTeacherCount'");
        target.tvTeacherCount = finder.castView(view, R.id.search_tvTeacherCount, "field 'tvTeacherCount'");
        view = finder.findRequiredView(source, R.id.search_teacherList, "field 'teacherList'");
        target.teacherList = finder.castView(view, R.id.search_teacherList, "field 'teacherList'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        // No cast is needed because the title field is declared as a plain View.
        target.title = view;
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.etSearch = null;
        target.tvCancle = null;
        target.hotKeys = null;
        target.tvMaterialCount = null;
        target.materialList = null;
        target.llMaterialMore = null;
        target.tvTeacherCount = null;
        target.teacherList = null;
        target.title = null;
    }
}
