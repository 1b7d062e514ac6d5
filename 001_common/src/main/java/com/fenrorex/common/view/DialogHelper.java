/*
 * Builds preset CenterDialog instances from the stored Context, pairing a layout with the ids of
 * its clickable views, filling in text and attaching the caller's listener. Most public methods
 * pass straight through to CreateTextDialog, a two-button text dialog, or createSingleDialog, a
 * one-button one, and differ only in name. createEditDialog and createLowStorageDialog build their
 * own variants, and the latter supplies its own listener. Each method hands the dialog back to the
 * caller.
 */
package com.fenrorex.common.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrorex.common.R;

/**
 * Dialog创建助手类
 */

public class DialogHelper {

    /**
     * Used to construct every dialog, read string resources and start the storage activity in
     * createLowStorageDialog.
     */
    private Context context;

    public DialogHelper(Context context){
        this.context = context;
    }

    /**
     * Same result as CreateTextDialog with the given text.
     */
    public CenterDialog createConvExitDialog(final CenterDialog.onCenterItemClickListener itemClickListener,String content){
        return CreateTextDialog(itemClickListener,content);
    }

    /**
     * 离开对讲页面
     */
    public CenterDialog createIntercomExitDialog(final CenterDialog.onCenterItemClickListener itemClickListener,String content){

       return CreateTextDialog(itemClickListener,content);
    }

    /**
     * 离开录制页面
     */
    public CenterDialog createRecordExitDialog(final CenterDialog.onCenterItemClickListener itemClickListener,String content){
        return   CreateTextDialog(itemClickListener,content);
    }

    /**
     * 编辑弹框
     */
    public CenterDialog createEditDialog(final CenterDialog.onCenterItemClickListener itemClickListener,String content){
        // dialog_edit registers three clickable ids, the confirm text, a cancel image and a cancel
        // text, and all three share one listener.
        CenterDialog dialog = new CenterDialog(context, R.layout.dialog_edit,
                new int[]{
                        R.id.tv_delete_ok, R.id.img_cancel, R.id.tv_cancel
                });
        // This layout holds its text in tv_title, not the tv_content used by the other layouts.
        TextView tv = dialog.getContentView().findViewById(R.id.tv_title);
        tv.setText(content);
        dialog.setOnCenterItemClickListener(itemClickListener);
        return dialog;
    }

    /**
     * 4g弹框
     */
    public CenterDialog create4GSureDialog(final CenterDialog.onCenterItemClickListener itemClickListener, String content, String leftbtnStr, String rightbtnStr){

        // Builds the standard two-button dialog, then relabels it: leftbtnStr goes on tv_delete_ok
        // and rightbtnStr on tv_cancel.
        CenterDialog dialog = CreateTextDialog(itemClickListener,content);
        TextView tv = dialog.getContentView().findViewById(R.id.tv_delete_ok);
        tv.setText(leftbtnStr);
        TextView tv1 = dialog.getContentView().findViewById(R.id.tv_cancel);
        tv1.setText(rightbtnStr);
        return dialog;
    }

    /**
     * mast清除
     */
    public CenterDialog createMasterClearDialog(final CenterDialog.onCenterItemClickListener itemClickListener,String content,String btnStr){
        // Same single-button dialog as createSingleDialog, like the battery, cap and simple
        // variants below.
        return createSingleDialog(itemClickListener,content,btnStr);
    }

    /**
     *电池弹框
     */
    public CenterDialog createBatterDialog(final CenterDialog.onCenterItemClickListener itemClickListener,String content,String btnStr){

        return createSingleDialog(itemClickListener,content,btnStr);
    }

    public CenterDialog createCapDialog(final CenterDialog.onCenterItemClickListener itemClickListener,String content,String btnStr){
        return  createSingleDialog(itemClickListener,content,btnStr);
    }

    /**
     * 通用的单按钮弹窗
     */
    public CenterDialog createSimpleDialog(final CenterDialog.onCenterItemClickListener itemClickListener, String content, String btnStr) {
        return createSingleDialog(itemClickListener, content, btnStr);
    }

    public interface ICallback {
        void onConfirm();
    }

    /**
     * One-button dialog whose button cancels it, opens the activity registered for the named
     * action with the default category, and then notifies the callback if it is not null.
     */
    public CenterDialog createLowStorageDialog(final ICallback callback){
        CenterDialog dialog = createSingleDialog(new CenterDialog.onCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                dialog.cancel();
                Intent intent = new Intent("com.fenrorex.settings.ClearStoreActivity");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                context.startActivity(intent);
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        }, context.getString(R.string.prompt_low_store_space), context.getString(R.string.common_dialog_ok));
        // With cancelling turned off, the back key cannot close it, so the button is the only way
        // out.
        dialog.setCancelable(false);

        return dialog;
    }


    /**
     * Public base for the two-button text dialogs: conv_exit_dialog with tv_delete_ok and
     * tv_cancel both clickable and the text placed in tv_content.
     */
    public  CenterDialog CreateTextDialog(final CenterDialog.onCenterItemClickListener itemClickListener,String content){
        CenterDialog dialog = new CenterDialog(context, R.layout.conv_exit_dialog,
                new int[]{
                        R.id.tv_delete_ok, R.id.tv_cancel
                });
        TextView tv = dialog.getContentView().findViewById(R.id.tv_content);
        tv.setText(content);
        dialog.setOnCenterItemClickListener(itemClickListener);
        return dialog;
    }

    private CenterDialog createSettingDialog(final CenterDialog.onCenterItemClickListener itemClickListener,String content){
        CenterDialog dialog = new CenterDialog(context, R.layout.conv_exit_dialog,
                new int[]{
                        R.id.tv_delete_ok, R.id.tv_cancel
                });
        TextView tv = dialog.getContentView().findViewById(R.id.tv_content);
        tv.setText(content);
        dialog.setOnCenterItemClickListener(itemClickListener);
        return dialog;
    }

    /**
     * Only tv_delete_ok is clickable, and btnStr relabels that same view, so the listener can only
     * receive this one button.
     */
    private CenterDialog createSingleDialog(final CenterDialog.onCenterItemClickListener itemClickListener,String content,String btnStr){
        CenterDialog dialog = new CenterDialog(context, R.layout.dialog_single,
                new int[]{
                        R.id.tv_delete_ok
                });
        TextView tv = dialog.getContentView().findViewById(R.id.tv_content);
        tv.setText(content);
        TextView tv_sure = dialog.getContentView().findViewById(R.id.tv_delete_ok);
        tv_sure.setText(btnStr);
        dialog.setOnCenterItemClickListener(itemClickListener);
        return dialog;
    }
}
