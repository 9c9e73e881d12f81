/*
 * Static helpers that build an AlertDialog, show it at once and report the user's choice through a
 * small callback interface, so callers never hold the dialog. The confirm dialog calls one of two
 * listener methods, the edit dialog passes the field's text only on OK, and the list dialog passes
 * the index of the tapped entry.
 */
package com.soltanix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * The app's confirm, text input and list dialogs, each answering its listener.
 */
public class DialogUtils {

    /**
     * Each button press runs exactly one of these; dismissing the dialog without pressing a button
     * calls neither.
     */
    public interface OkCancelListener {
        void onOk();

        void onCancel();
    }

    public interface TextInputListener {
        void onTextEntered(String text);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The buttons use the platform's own OK and Cancel strings, so their labels follow the device
     * language.
     */
    public static void showConfirmDialog(Context context, String title, String message, final OkCancelListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOk();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    /**
     * The field starts with text and shows hint while empty; OK hands its text to the listener.
     */
    public static void showEditDialog(Context context, String title, String text, String hint, final TextInputListener listener) {
        // The field is built in code and kept final so the OK handler can read its text after the
        // user has edited it.
        final EditText editText = new EditText(context);
        editText.setText(text);
        editText.setHint(hint);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onTextEntered(editText.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showListDialog(Context context, String title, String[] items, final ItemClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into items of the tapped entry; the platform
                        // dismisses the dialog after the tap.
                        listener.onItemClick(which);
                    }
                })
                .show();
    }
}
