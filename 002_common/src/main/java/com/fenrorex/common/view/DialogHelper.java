/*
 * Builds CenterDialog instances from three layouts: a two-button text dialog (confirm tv_delete_ok
 * and cancel tv_cancel), an edit dialog that also listens on img_cancel, and a single-button
 * dialog. The public factories for exit, factory reset, battery and cap messages just delegate to
 * these builders, so dialogs of one kind differ only in the text passed in. Every dialog comes
 * back unshown with the listener already set, so the caller only has to call show.
 */
package com.fenrorex.common.view;

import android.content.Context;
import android.widget.TextView;

import com.fenrorex.common.R;

public class DialogHelper {
    private Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public CenterDialog createConvExitDialog(CenterDialog.onCenterItemClickListener listener, String content) {
        return CreateTextDialog(listener, content);
    }

    public CenterDialog createIntercomExitDialog(CenterDialog.onCenterItemClickListener listener, String content) {
        return CreateTextDialog(listener, content);
    }

    public CenterDialog createRecordExitDialog(CenterDialog.onCenterItemClickListener listener, String content) {
        return CreateTextDialog(listener, content);
    }

    //编辑界面
    public CenterDialog createEditDialog(CenterDialog.onCenterItemClickListener listener, String content) {
        // Three ids are listened here, and the text goes to tv_title rather than tv_content.
        CenterDialog dialog = new CenterDialog(context, R.layout.dialog_edit, new int[]{R.id.tv_delete_ok, R.id.img_cancel, R.id.tv_cancel});
        TextView tvContent = dialog.getContentView().findViewById(R.id.tv_title);
        tvContent.setText(content);
        dialog.setOnCenterItemClickListener(listener);
        return dialog;
    }
    /**
     * 改变确认取消按钮文字的对话框
     * @param listener
     * @param content
     * @return
     */
    public CenterDialog create4GSureDialog(CenterDialog.onCenterItemClickListener listener, String content,String leftbtnStr,String rightbtnStr) {
        // Reuses the two-button text dialog and then relabels it: leftbtnStr goes on the confirm
        // view tv_delete_ok and rightbtnStr on the cancel view tv_cancel.
        CenterDialog dialog = CreateTextDialog(listener, content);
        TextView tv_sure = dialog.getContentView().findViewById(R.id.tv_delete_ok);
        tv_sure.setText(leftbtnStr);
        TextView tv_cel = dialog.getContentView().findViewById(R.id.tv_cancel);
        tv_cel.setText(rightbtnStr);

        return dialog;
    }
    /**
     * 用来恢复出厂设置
     * @param listener
     * @param content
     * @return
     */
    public CenterDialog createMasterClearDialog(CenterDialog.onCenterItemClickListener listener, String content,String btnStr) {
        // Factory reset, battery and cap dialogs all share this single-button form.
        return createSingleDialog(listener,content,btnStr);
    }

    //电池故障
    public CenterDialog createBatterDialog(CenterDialog.onCenterItemClickListener listener, String content,String btnStr) {
        return createSingleDialog(listener,content,btnStr);
    }



    public CenterDialog createCapDialog(CenterDialog.onCenterItemClickListener listener, String content,String btnStr) {
        return createSingleDialog(listener,content,btnStr);
    }



    public CenterDialog CreateTextDialog(CenterDialog.onCenterItemClickListener listener, String content) {
        // Setting the text before show works because the view tree already exists from the
        // CenterDialog constructor.
        CenterDialog dialog = new CenterDialog(context, R.layout.conv_exit_dialog, new int[]{R.id.tv_delete_ok, R.id.tv_cancel});
        TextView tvContent = dialog.getContentView().findViewById(R.id.tv_content);
        tvContent.setText(content);
        dialog.setOnCenterItemClickListener(listener);
        return dialog;
    }

    private CenterDialog createSettingDialog(CenterDialog.onCenterItemClickListener listener, String content) {
        // Builds the same two-button dialog as CreateTextDialog, from the same layout and ids.
        CenterDialog dialog = new CenterDialog(context, R.layout.conv_exit_dialog, new int[]{R.id.tv_delete_ok, R.id.tv_cancel});
        TextView tvContent = dialog.getContentView().findViewById(R.id.tv_content);
        tvContent.setText(content);
        dialog.setOnCenterItemClickListener(listener);
        return dialog;
    }

    private CenterDialog createSingleDialog(CenterDialog.onCenterItemClickListener listener, String content,String btnStr) {
        // Only tv_delete_ok is listened, so the listener gets that single button's clicks and
        // nothing else; btnStr relabels it.
        CenterDialog dialog = new CenterDialog(context, R.layout.dialog_single, new int[]{R.id.tv_delete_ok});
        TextView tvContent = dialog.getContentView().findViewById(R.id.tv_content);
        tvContent.setText(content);
        TextView tv_sure = dialog.getContentView().findViewById(R.id.tv_delete_ok);
        tv_sure.setText(btnStr);
        dialog.setOnCenterItemClickListener(listener);
        return dialog;
    }

}
