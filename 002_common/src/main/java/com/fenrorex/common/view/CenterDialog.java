/*
 * Shows a layout in a dialog centered on screen with the custom dialog style. The layout is
 * inflated in the constructor, so callers can fill its views through getContentView before
 * showing. onCreate then attaches the dialog as click listener to each listed view id. Every click
 * on those views goes to one callback with the dialog and the clicked view, and the caller tells
 * the buttons apart by view id.
 */
package com.fenrorex.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenrorex.common.R;

public class CenterDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutResID;

    private View contentView;

    private int[] listenedItems;

    private onCenterItemClickListener listener;

    public CenterDialog(Context context) {
        super(context);
    }

    public CenterDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutResID = layoutResID;
        contentView = LayoutInflater.from(context).inflate(layoutResID, null);
        this.listenedItems = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 400 pixels, whatever the screen density.
        lp.width = 400; // 宽度
        dialogWindow.setAttributes(lp);

        // Each listed id must be in the inflated layout, since findViewById would return null
        // otherwise.
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }

    }

    public View getContentView() {
        return contentView;
    }

    public void setOnCenterItemClickListener(onCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.OnCenterItemClick(this, view);
    }

    public interface onCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }

}
