/*
 * A centered message dialog with a confirm button and an optional cancel button, set up through
 * chained setters that each return the same instance. The constructor inflates the layout and
 * looks up the views before returning, so any setter can be called straight after construction.
 * setConfirmClick wires both buttons to one listener, and each click dismisses the dialog before
 * the listener is called.
 */
package com.fenrorex.common.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrorex.common.R;

public class CommonDialog extends Dialog{
    private TextView mTvContent;
    private TextView mConfirm, mCancel;
    private boolean isTwoButton = false;

    public static final int BLUE_STYLE = 0;
    public static final int GRAY_STYLE = 1;

    /**
     * isTwoButton only decides whether the cancel button is shown. The confirm button is always
     * visible.
     */
    public CommonDialog(@NonNull Context context, boolean isTwoButton) {
        super(context, R.style.dialog);
        // initView's lookups search this inflated layout, so it must be set before initView runs
        // or the fields stay null and every setter throws.
        setContentView(R.layout.csv_dialog_layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Only touches outside the window are ignored; setCancelable is not changed here.
        setCanceledOnTouchOutside(false);
        // Must be stored before initView, which reads it to decide the cancel button's visibility.
        this.isTwoButton = isTwoButton;
        initView();
    }

    private void initView() {
        mTvContent = findViewById(R.id.tv_csv_file_generate_tips);
        mConfirm = findViewById(R.id.tv_csv_file_generate_sure);
        mCancel = findViewById(R.id.tv_csv_file_generate_cancel);
        // Both branches show confirm; only the cancel button depends on the flag, becoming GONE so
        // it takes no layout space.
        if(isTwoButton){
            mConfirm.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.VISIBLE);
        }else{
            mConfirm.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.GONE);
        }
    }

    public CommonDialog setContent(String content){
        mTvContent.setText(content);
        return this;
    }

    public CommonDialog setConfirmText(String str){
        mConfirm.setText(str);
        return this;
    }

    /**
     * BLUE_STYLE picks dialog_left_bg with white text; any other value, GRAY_STYLE or not, falls
     * to the gray background and common_dialog_text_color.
     */
    public CommonDialog setConfirmBgTextColor(int type){
        if(BLUE_STYLE == type){
            mConfirm.setBackgroundResource(R.drawable.dialog_left_bg);
            mConfirm.setTextColor(getContext().getResources().getColor(R.color.color_white));
        }else{
            mConfirm.setBackgroundResource(R.drawable.button_gray_bg);
            mConfirm.setTextColor(getContext().getResources().getColor(R.color.common_dialog_text_color));
        }

        return this;
    }

    public CommonDialog setCancelText(String str){
        mCancel.setText(str);
        return this;
    }

    /**
     * Same rule as setConfirmBgTextColor, applied to the cancel button, which can be styled even
     * while hidden.
     */
    public CommonDialog setCancelBgTextColor(int type){
        if(BLUE_STYLE == type){
            mCancel.setBackgroundResource(R.drawable.dialog_left_bg);
            mCancel.setTextColor(getContext().getResources().getColor(R.color.color_white));
        }else{
            mCancel.setBackgroundResource(R.drawable.button_gray_bg);
            mCancel.setTextColor(getContext().getResources().getColor(R.color.common_dialog_text_color));
        }

        return this;
    }
    /**
     * Calling this again replaces both click handlers. A null listener still leaves both buttons
     * closing the dialog. The cancel handler is set even when that button is GONE.
     */
    public CommonDialog setConfirmClick(final OnConfirmClick listener){

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed when the listener runs.
                dismiss();
                if(listener != null)listener.onConfirmClick();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null)listener.onCancelClick();
            }
        });
        return this;
    }

    /**
     * onConfirmClick comes from the confirm button and onCancelClick from the cancel button, each
     * after dismissal.
     */
    public interface OnConfirmClick{
        void onConfirmClick();
        void onCancelClick();
    }
}
