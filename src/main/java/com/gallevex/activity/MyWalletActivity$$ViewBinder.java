/*
 * Connects MyWalletActivity's view fields and click handling to the inflated layout. bind looks up
 * each view by id through the finder, casts it to the field's type and stores it on the target.
 * For each clickable id it also installs a listener that forwards to the target's single onClick.
 * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails when
 * bind runs. unbind clears only the fields that bind assigned; the listeners stay on the views.
 */
package com.gallevex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallevex.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each view that needs both a field and a click listener, so a single
        // lookup serves both; it is reassigned for each such id.
        View view;
        // The description string only feeds the finder's error message when the id is missing or
        // the view has the wrong type.
        target.recyclerView = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mywallet_list, "field 'recyclerView'"), R.id.mywallet_list, "field 'recyclerView'"));
        view = (View) finder.findRequiredView(source, R.id.mywallet_product, "field 'tvProduct' and method 'onClick'");
        target.tvProduct = ((TextView) finder.castView(view, R.id.mywallet_product, "field 'tvProduct'"));
        // DebouncingOnClickListener drops a click that comes right after another debounced click,
        // so a quick double tap reaches onClick once. target is final so the anonymous class can
        // capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.mywallet_share, "field 'tvShare' and method 'onClick'");
        target.tvShare = ((TextView) finder.castView(view, R.id.mywallet_share, "field 'tvShare'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivProductLine = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.mywallet_productline, "field 'ivProductLine'"), R.id.mywallet_productline, "field 'ivProductLine'"));
        target.ivShareLine = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.mywallet_shareline, "field 'ivShareLine'"), R.id.mywallet_shareline, "field 'ivShareLine'"));
        view = (View) finder.findRequiredView(source, R.id.mywallet_goShare, "field 'tvGoshare' and method 'onClick'");
        target.tvGoshare = ((TextView) finder.castView(view, R.id.mywallet_goShare, "field 'tvGoshare'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvMoney = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.mywallet_money, "field 'tvMoney'"), R.id.mywallet_money, "field 'tvMoney'"));
        target.llShareContainer = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mywallet_shareContainer, "field 'llShareContainer'"), R.id.mywallet_shareContainer, "field 'llShareContainer'"));
        view = (View) finder.findRequiredView(source, R.id.mywallet_withdraw, "field 'mywalletWithdraw' and method 'onClick'");
        target.mywalletWithdraw = ((TextView) finder.castView(view, R.id.mywallet_withdraw, "field 'mywalletWithdraw'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The copy id and the two share ids have no field on the target. They are looked up only
        // to receive the click listener, so unbind clears nothing for them.
        view = (View) finder.findRequiredView(source, R.id.myWallet_copy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.myWallet_wechat, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.myWallet_wechat_friend, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls the nine view fields so the activity no longer holds the views; the click listeners
     * set in bind are not removed.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.tvProduct = null;
        target.tvShare = null;
        target.ivProductLine = null;
        target.ivShareLine = null;
        target.tvGoshare = null;
        target.tvMoney = null;
        target.llShareContainer = null;
        target.mywalletWithdraw = null;
    }
}
