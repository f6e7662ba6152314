/*
 * Binds the complaint form's content field, add-picture label and picture view, and routes clicks
 * on the add-picture label and the save button to the activity's onClick.
 */
package com.gallevex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class ComplaintSaveActivity$$ViewBinder<T extends com.gallevex.activity.ComplaintSaveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complaintSave_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.complaintSave_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.complaintSave_addPic, "field 'tvAddPic' and method 'onClick'");
    target.tvAddPic = finder.castView(view, R.id.complaintSave_addPic, "field 'tvAddPic'");
    // Both click listeners debounce, so taps in quick succession reach onClick only once until the
    // next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.complaintSave_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.complaintSave_pic, "field 'ivPic'");
    // The save button is bound only for its click, so it has no field and unbind has nothing of it
    // to clear.
    view = finder.findRequiredView(source, R.id.complaintSave_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etContent = null;
    target.tvAddPic = null;
    target.ivPic = null;
  }
}
