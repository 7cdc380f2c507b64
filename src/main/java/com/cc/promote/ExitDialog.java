/*
 * Shows a dialog fragment that advertises one promoted app next to an exit button. The static show
 * stores the activity, theme, PromoteInfo and listener in fields, then calls the overridden show,
 * which logs a show event. onCreateView inflates the themed layout, binds the views and fills them
 * from promoteInfo. Clicking the promoted app notifies the listener, opens its market URL, logs
 * and records the click, then dismisses the dialog. Clicking exit calls onExit and dismisses.
 */
package com.cc.promote;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.promote.stats.PromoteStats;
import com.cc.promote.model.PromoteInfo;
import com.cc.promote.util.EventTracker;

import java.io.File;

/**
 * Dialog offering one promoted app on exit; open it with the static show, which sets its context,
 * theme, listener and promoteInfo.
 */
public class ExitDialog extends DialogFragment implements View.OnClickListener {

    /**
     * These are plain fields set only by the static show, so a fragment that the system re-creates
     * from saved state has them null or zero: theme falls back to white and filling the views
     * fails inside setupContent's catch.
     */
    private Context context;

    private ExitListener listener;

    /**
     * A value of 1 selects the black layout; any other value, including the default 0, selects the
     * white one.
     */
    private int theme;

    private ImageView appIcon;
    private TextView appNameView;
    private TextView downloadView;
    private LinearLayout rateLayout;
    private TextView descriptionView;

    private LinearLayout promoteLayout;
    private TextView exitButton;

    private PromoteInfo promoteInfo;

    /**
     * Opens the dialog over the activity for one promoted app; theme 1 is black, any other white.
     */
    public static ExitDialog show(FragmentActivity activity, int theme, PromoteInfo promoteInfo, ExitListener listener) {
        ExitDialog dialog = new ExitDialog();
        dialog.context = activity;
        dialog.theme = theme;
        dialog.promoteInfo = promoteInfo;
        dialog.listener = listener;
        // The fields are set before show so that onCreateView and the logging in the overridden
        // show can read them.
        dialog.show(activity.getSupportFragmentManager(), "ExitDialog");
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        if (theme == 1) {
            root = LayoutInflater.from(getActivity()).inflate(LayoutRes.exit_black, container);
        } else {
            root = LayoutInflater.from(getActivity()).inflate(LayoutRes.exit_white, container);
        }
        bindViews(root);
        setupContent();

        // requestFeature must run before the dialog's content view is set, which DialogFragment
        // does only after onCreateView returns.
        getDialog().getWindow().setBackgroundDrawableResource(ColorRes.no_color);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return root;
    }

    private void bindViews(View root) {
        appIcon = (ImageView) root.findViewById(ViewIds.app_icon);
        appNameView = (TextView) root.findViewById(ViewIds.app_name);
        downloadView = (TextView) root.findViewById(ViewIds.download);
        descriptionView = (TextView) root.findViewById(ViewIds.description);
        exitButton = (TextView) root.findViewById(ViewIds.btn_exit);
        promoteLayout = (LinearLayout) root.findViewById(ViewIds.promote_layout);
        rateLayout = (LinearLayout) root.findViewById(ViewIds.rate_layout);
    }

    @SuppressWarnings("deprecation")
    public void setupContent() {
        try {
            promoteLayout.setOnClickListener(this);
            exitButton.setOnClickListener(this);
            appNameView.setText(promoteInfo.appName);
            // For example, a downloadCount of 5000 shows "5000 " followed by the download string
            // resource.
            downloadView.setText(promoteInfo.downloadCount + " " + getString(StringRes.download));
            descriptionView.setText(promoteInfo.description);

            // The icon is loaded from a local file path, not from a URL.
            Uri uri = Uri.fromFile(new File(promoteInfo.iconPath));
            appIcon.setImageURI(uri);

            // Two rating points make one full star; an odd remainder adds a half star.
            int star = promoteInfo.rating / 2;
            for (int i = 0; i < star; i++) {
                ImageView imageView = new ImageView(getActivity());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(DrawableRes.icon_star);
                rateLayout.addView(imageView);
            }
            // A negative odd rating such as -3 draws no full star, since -3 / 2 is -1, but still
            // adds one half star, since -3 % 2 is -1.
            if (promoteInfo.rating % 2 != 0) {
                ImageView imageView = new ImageView(getActivity());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(DrawableRes.icon_halfstar);
                rateLayout.addView(imageView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * dismiss can throw once the activity's state is saved; catching it keeps the click handler
     * from crashing.
     */
    private void dismissDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.promote_layout) {
            if (promoteInfo != null) {
                if (listener != null) {
                    listener.onPromoteClick(promoteInfo.packageName);
                }

                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(promoteInfo.marketUrl));
                    // Aims the intent at one fixed package first; if no activity there handles it,
                    // startActivity throws and the catch sends the same URL to any app that can
                    // view it.
                    intent.setPackage("com.android.vending");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(promoteInfo.marketUrl));
                    startActivity(intent);
                }

                // Logging and recording run only after one of the two launches succeeds, and only
                // when promoteInfo is set.
                EventTracker.getInstance().logClick(context, promoteInfo.packageName, "\u9000\u51fa\u63a8\u5e7f");

                PromoteStats.recordClick(context, promoteInfo.packageName, 0);
            }

            // Runs even when promoteInfo is null, so a click always closes the dialog.
            dismissDialog();
        } else if (id == ViewIds.btn_exit) {
            if (listener != null) {
                listener.onExit();
            }
            dismissDialog();
        }
    }

    /**
     * Because show is overridden, a direct call on an instance also logs, but only when context
     * and promoteInfo were set through the static show.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        try {
            if (context != null) {
                if (promoteInfo != null) {
                    EventTracker.getInstance().logShow(context, promoteInfo.packageName, "\u9000\u51fa\u63a8\u5e7f");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
