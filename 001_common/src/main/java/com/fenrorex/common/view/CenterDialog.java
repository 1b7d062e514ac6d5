/*
 * Shows an inflated layout in a dialog centred on screen at a fixed width and sends clicks on
 * chosen child views to one callback. The constructor inflates the layout right away. onCreate
 * attaches it, sizes the window and registers the dialog as click listener for each listed id.
 * onClick passes the dialog and the clicked view to the listener set beforehand.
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

public class CenterDialog extends Dialog implements View.OnClickListener{

    public interface onCenterItemClickListener{
        public void OnCenterItemClick(CenterDialog dialog, View view);
    }
    private int layoutResID;  //布局文件id
    private int[] listenedItems;  //监听的控件id
    private Context context;
    private View contentView;
    private onCenterItemClickListener listener;

    public CenterDialog(Context context) {
        super(context);
    }

    public CenterDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutResID = layoutResID;
        // Inflated with no parent here, so getContentView can return the view for filling in
        // before the dialog is shown.
        contentView = LayoutInflater.from(context).inflate(layoutResID, null);
        this.listenedItems = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Only the width is set, in pixels from a dimension resource; the height keeps the
        // window's existing value.
        wl.width = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_width);
        window.setAttributes(wl);
        //设置监听
        for(int id : listenedItems){
            // Each listed id must exist in the layout, because the found view is used without a
            // null check.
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
    public void onClick(View v) {
        // A listener must be set before any listed view is clicked.
        listener.OnCenterItemClick(this, v);
    }
}
