/*
 * Binds each view field of ChatGroupActivity to its layout id and hooks every tappable view to the
 * activity's single onViewClicked handler. bind looks each view up through the Finder in the
 * source, casts it to the field's declared type and stores it on the target. unbind clears the
 * same fields. The lookups do not depend on each other's order, but every listed id must exist in
 * the bound layout, or binding stops with an exception at that view.
 */
package com.gallevex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

/**
 * Generic over T so the binder also serves subclasses of ChatGroupActivity. The fields it writes
 * must stay non-private for the direct assignments below to compile from this package.
 */
public class ChatGroupActivity$$ViewBinder<T extends ChatGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each found view is cast into its field and, where a
    // click is bound, also given a listener.
    View view;
    // findRequiredView throws when the id is absent and uses the quoted description in the
    // message, so a layout without this view fails at bind time rather than on first use.
    // titleView needs no cast because its field is a plain View.
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = view;
    view = finder.findRequiredView(source, R.id.chatGroup_title, "field 'chatGroupTitle'");
    target.chatGroupTitle = finder.castView(view, R.id.chatGroup_title, "field 'chatGroupTitle'");
    view = finder.findRequiredView(source, R.id.chat_panel, "field 'chatPanel'");
    target.chatPanel = finder.castView(view, R.id.chat_panel, "field 'chatPanel'");
    // The description names both the field and onViewClicked, so a failed lookup also reports
    // which handler the view would have fed.
    view = finder.findRequiredView(source, R.id.chatGroup_back, "field 'chatGroupBack' and method 'onViewClicked'");
    target.chatGroupBack = finder.castView(view, R.id.chatGroup_back, "field 'chatGroupBack'");
    // Each tappable view gets its own debouncing listener that forwards the clicked view to
    // onViewClicked. The activity tells the buttons apart only by view id, so a new button also
    // needs a case there. The debounce drops a second click that arrives while the first is still
    // being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chatGroup_conversation, "field 'chatGroupConversation' and method 'onViewClicked'");
    target.chatGroupConversation = finder.castView(view, R.id.chatGroup_conversation, "field 'chatGroupConversation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chatGroup_table, "field 'chatGroupTable' and method 'onViewClicked'");
    target.chatGroupTable = finder.castView(view, R.id.chatGroup_table, "field 'chatGroupTable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chatGroup_info, "field 'chatGroupInfo' and method 'onViewClicked'");
    target.chatGroupInfo = finder.castView(view, R.id.chatGroup_info, "field 'chatGroupInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // chatgroup_title, with a lower-case g, is a separate id from chatGroup_title above and fills
    // a different field, a LinearLayout rather than the title text.
    view = finder.findRequiredView(source, R.id.chatgroup_title, "field 'chatgroupTitle'");
    target.chatgroupTitle = finder.castView(view, R.id.chatgroup_title, "field 'chatgroupTitle'");
    view = finder.findRequiredView(source, R.id.chatGroup_living, "field 'chatGroupLiving' and method 'onViewClicked'");
    target.chatGroupLiving = finder.castView(view, R.id.chatGroup_living, "field 'chatGroupLiving'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chatGroup_living2, "field 'chatGroupLiving2' and method 'onViewClicked'");
    target.chatGroupLiving2 = finder.castView(view, R.id.chatGroup_living2, "field 'chatGroupLiving2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The course table, the course list and the second container are only stored; no click
    // listener is set on them.
    view = finder.findRequiredView(source, R.id.chatGroup_courseTable, "field 'chatGroupCourseTable'");
    target.chatGroupCourseTable = finder.castView(view, R.id.chatGroup_courseTable, "field 'chatGroupCourseTable'");
    view = finder.findRequiredView(source, R.id.chatGroup_courseVideos, "field 'chatGroupCourseVideos' and method 'onViewClicked'");
    target.chatGroupCourseVideos = finder.castView(view, R.id.chatGroup_courseVideos, "field 'chatGroupCourseVideos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chatGroup_courseMaterials, "field 'chatGroupCourseMaterials' and method 'onViewClicked'");
    target.chatGroupCourseMaterials = finder.castView(view, R.id.chatGroup_courseMaterials, "field 'chatGroupCourseMaterials'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chatGroup_courseList, "field 'chatGroupCourseList'");
    target.chatGroupCourseList = finder.castView(view, R.id.chatGroup_courseList, "field 'chatGroupCourseList'");
    view = finder.findRequiredView(source, R.id.chatGroup_container2, "field 'chatGroupContainer2'");
    target.chatGroupContainer2 = finder.castView(view, R.id.chatGroup_container2, "field 'chatGroupContainer2'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind so the activity no longer holds the views. The click listeners
    // stay attached to the views themselves.
    target.titleView = null;
    target.chatGroupTitle = null;
    target.chatPanel = null;
    target.chatGroupBack = null;
    target.chatGroupConversation = null;
    target.chatGroupTable = null;
    target.chatGroupInfo = null;
    target.chatgroupTitle = null;
    target.chatGroupLiving = null;
    target.chatGroupLiving2 = null;
    target.chatGroupCourseTable = null;
    target.chatGroupCourseVideos = null;
    target.chatGroupCourseMaterials = null;
    target.chatGroupCourseList = null;
    target.chatGroupContainer2 = null;
  }

}
