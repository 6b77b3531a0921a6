/*
 * Builds and shows modal dialogs for an Activity: a one-button message dialog and two progress
 * dialogs that are handed back to the caller to update and dismiss. None of them closes when the
 * user taps outside it.
 */
package com.welronor.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class dialog
{
    public static void showDialogMessage(Activity activity, String title, String message, @NonNull DialogInterface.OnClickListener clickListener)
    {
        // A finishing Activity can no longer host a window, so the dialog is skipped and
        // clickListener is never called.
        if(activity.isFinishing())
            return; // this call if activity is over and finish

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A null or empty title or message is left out rather than shown blank.
        if((title != null) && (!TextUtils.isEmpty(title)))
            builder.setTitle(title);
        if((message != null) && (!TextUtils.isEmpty(message)))
            builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, clickListener);
        AlertDialog m_dialog = builder.create();
        m_dialog.setCanceledOnTouchOutside(false);
        m_dialog.show();
    }

    public static ProgressDialog showDialogProgress(Activity activity, String message, int maxProgress)
    {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        // The caller moves the bar with setProgress against this maximum and must dismiss the
        // returned dialog itself.
        progressDialog.setMax(maxProgress);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    public static ProgressDialog showDialogProgress(Activity activity, String message)
    {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        // The spinner style shows no count, so this overload takes no maximum.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }
}
