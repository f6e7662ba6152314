/*
 * Connects the views of an inflated layout to the fields and click handler of a MineFragment. bind
 * looks up each required view by resource id in source through the Finder, casts it into the
 * matching field, and for ten of the twelve views installs a debouncing listener that forwards the
 * click to target.onClick; the name label and the title bar only get their fields set. unbind sets
 * all twelve fields back to null, so after it the fragment holds no reference to the views found
 * by bind.
 */
package com.gallevex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.gallevex.R;

public class MineFragment$$ViewBinder<T extends com.gallevex.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each listener below captures the final target, not
        // this variable, so reassigning view does not change which fragment receives the click.
        View view;
        // findRequiredView fails instead of returning null when the id is absent from source; the
        // description string names the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.mine_header, "field 'ivHead' and method 'onClick'");
        // castView converts to the declared field type, and a type mismatch raises an error naming
        // the field.
        target.ivHead = finder.castView(view, R.id.mine_header, "field 'ivHead'");
        // The debouncing listener ignores a click that arrives before the reset it schedules after
        // the previous click has run, so a fast double tap opens one screen, not two.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                // Every clickable view forwards to the same onClick, which tells them apart by
                // view id.
                target.onClick(p0);
            }
        });
        // The name label gets no listener because its id is not in the fragment's @OnClick list.
        view = finder.findRequiredView(source, R.id.mine_uname, "field 'tvUname'");
        target.tvUname = finder.castView(view, R.id.mine_uname, "field 'tvUname'");
        view = finder.findRequiredView(source, R.id.mine_mycoupon, "field 'ivMycoupon' and method 'onClick'");
        target.ivMycoupon = finder.castView(view, R.id.mine_mycoupon, "field 'ivMycoupon'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_myBuyrecord, "field 'ivBuyrecord' and method 'onClick'");
        target.ivBuyrecord = finder.castView(view, R.id.mine_myBuyrecord, "field 'ivBuyrecord'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_isTeacher, "field 'ivIsteacher' and method 'onClick'");
        target.ivIsteacher = finder.castView(view, R.id.mine_isTeacher, "field 'ivIsteacher'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_complain, "field 'ivComplain' and method 'onClick'");
        target.ivComplain = finder.castView(view, R.id.mine_complain, "field 'ivComplain'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_advices, "field 'ivAdvices' and method 'onClick'");
        target.ivAdvices = finder.castView(view, R.id.mine_advices, "field 'ivAdvices'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_about, "field 'ivAbout' and method 'onClick'");
        target.ivAbout = finder.castView(view, R.id.mine_about, "field 'ivAbout'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The share, wallet and homepage rows are bound and wired like the others; whether they
        // are visible is decided later by the fragment.
        view = finder.findRequiredView(source, R.id.mine_share, "field 'mineShare' and method 'onClick'");
        target.mineShare = finder.castView(view, R.id.mine_share, "field 'mineShare'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_wallet, "field 'mineWallet' and method 'onClick'");
        target.mineWallet = finder.castView(view, R.id.mine_wallet, "field 'mineWallet'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_homepage, "field 'mineHomePage' and method 'onClick'");
        target.mineHomePage = finder.castView(view, R.id.mine_homepage, "field 'mineHomePage'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // titleView is declared as a plain View, so the found view is assigned without a cast.
        view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = view;
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay attached to the old views.
        target.ivHead = null;
        target.tvUname = null;
        target.ivMycoupon = null;
        target.ivBuyrecord = null;
        target.ivIsteacher = null;
        target.ivComplain = null;
        target.ivAdvices = null;
        target.ivAbout = null;
        target.mineShare = null;
        target.mineWallet = null;
        target.mineHomePage = null;
        target.titleView = null;
    }
}
