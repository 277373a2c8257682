/*
 * Builds the whole view tree in the constructor, so every chained setter can be called right after
 * new, before or after show. The setters write straight into the views made here. The confirm
 * handler reads its listener field at click time, so a listener set after show still applies. The
 * buttons carry the platform's positive and negative ids, which lets AppDriver's "ok" action find
 * the confirm button through android.R.id.button1.
 */
package com.yq.fm.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message dialog built in code: title, content and a confirm button (id android.R.id.button1);
 * a cancel button (id android.R.id.button2) shows once setCancelText is called. A button without
 * a listener just dismisses the dialog.
 */
public class CommonDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;
    private OnMessageTipClickListener confirmClickListener;

    public CommonDialog(Context context) {
        super(context);
        // This has to come before setContentView; requesting a window feature after content is
        // added throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createView(context));
    }

    private View createView(Context context) {
        // Turns dp into pixels: with density 3.0 the padding is 60 px and the minimum width is 840
        // px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom gets half the padding, because the button row ends the dialog.
        root.setPadding(padding, padding, padding, padding / 2);
        root.setMinimumWidth((int) (280 * density));

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(15);
        // Half the padding above and below, 10 dp each, separates the content from the title and
        // from the buttons.
        contentView.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(contentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        cancelButton = new Button(context);
        cancelButton.setId(android.R.id.button2);
        // GONE takes no space, so until setCancelText runs, the weighted confirm button fills the
        // row alone.
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Zero width with weight 1 makes both buttons share the row equally once the cancel button
        // is visible.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        confirmButton = new Button(context);
        confirmButton.setId(android.R.id.button1);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the default dismiss, so the dialog stays open unless the
                // listener closes it.
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(CommonDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return root;
    }

    public CommonDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public CommonDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public CommonDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    /**
     * Shows the cancel button with this text; it dismisses the dialog.
     */
    public CommonDialog setCancelText(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Called on confirm instead of the default dismiss; the listener dismisses the dialog itself.
     */
    public CommonDialog setConfirmClickListener(OnMessageTipClickListener listener) {
        this.confirmClickListener = listener;
        return this;
    }

    /**
     * Dismisses the dialog (no animation is played).
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    public interface OnMessageTipClickListener {
        void onClick(CommonDialog dialog);
    }
}
