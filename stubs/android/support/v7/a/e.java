/*
 * Stand-in for the support library's alert dialog (shrunk name android.support.v7.a.e) with its
 * builder a_2: builds and shows an android.app.AlertDialog.
 */
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class e {

    public static class a_2 {
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Title. */
        public a_2 a(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        /** Message. */
        public a_2 b(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        /** Positive button. */
        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        /** Negative button. */
        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        public a_2 a(DialogInterface.OnDismissListener listener) {
            builder.setOnDismissListener(listener);
            return this;
        }

        /** Shows the dialog. */
        public AlertDialog c() {
            // This returns the framework AlertDialog, not the support library's own AlertDialog
            // class.
            return builder.show();
        }
    }
}
