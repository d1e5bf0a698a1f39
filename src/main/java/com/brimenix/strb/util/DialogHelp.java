package com.brimenix.strb.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 对话框工具类：返回的 Builder 由调用者 show()
 */
public class DialogHelp {

    /**
     * A message with 确定 (calls onOkClickListener) and 取消 (just closes).
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
            DialogInterface.OnClickListener onOkClickListener) {
        return getConfirmDialog(context, message, onOkClickListener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
            DialogInterface.OnClickListener onOkClickListener,
            DialogInterface.OnClickListener onCancelClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", onOkClickListener);
        builder.setNegativeButton("取消", onCancelClickListener);
        return builder;
    }

    /**
     * A list with selectIndex checked. Picking a row calls onClickListener with its index; the
     * listener closes the dialog itself.
     */
    public static AlertDialog.Builder getSingleChoiceDialog(Context context, String[] arrays,
            int selectIndex, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setSingleChoiceItems(arrays, selectIndex, onClickListener);
        builder.setNegativeButton("取消", null);
        return builder;
    }
}
