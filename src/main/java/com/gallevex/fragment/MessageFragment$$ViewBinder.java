/*
 * Connects the seven view fields of MessageFragment to the views with matching ids inside source,
 * and clears them again later. bind looks up each required view by id and casts it to the field's
 * declared type; titleView is stored as a plain View without a cast. The quoted field text is what
 * the finder reports when a view is missing or has the wrong type.
 */
package com.gallevex.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallevex.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = view;
        view = finder.findRequiredView(source, R.id.rlSystem, "field 'rlSystem'");
        target.rlSystem = finder.castView(view,R.id.rlSystem, "field 'rlSystem'");
        view = finder.findRequiredView(source, R.id.adapter_userChatTip, "field 'adapterUserChatTip'");
        target.adapterUserChatTip = finder.castView(view,R.id.adapter_userChatTip, "field 'adapterUserChatTip'");
        view = finder.findRequiredView(source, R.id.adapter_userchatNumber, "field 'adapterUserchatNumber'");
        target.adapterUserchatNumber = finder.castView(view,R.id.adapter_userchatNumber, "field 'adapterUserchatNumber'");
        view = finder.findRequiredView(source,R.id.fmessage_list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.fmessage_list,"field 'recyclerView'");
        view = finder.findRequiredView(source,R.id.fmessage_etSearch, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.fmessage_etSearch,"field 'etSearch'");
        view = finder.findRequiredView(source,R.id.fmessage_tvSearch, "field 'tvSearch'");
        target.tvSearch = finder.castView(view, R.id.fmessage_tvSearch,"field 'tvSearch'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.etSearch = null;
        target.tvSearch = null;
        target.rlSystem = null;
        target.adapterUserchatNumber = null;
        target.adapterUserChatTip = null;
        target.titleView = null;
    }
}
