/*
 * Builds a plain dialog whose content is made in code: a vertical, centred layout with an
 * indeterminate spinner above a message. The Builder only records settings. build hands them to
 * the private constructor, which resolves colours, sizes the spinner and configures the Dialog
 * once, so later changes to the Builder do not reach a dialog already built. show and dismiss pass
 * straight through to that Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small dialog with a spinner and a message, shown while the video list loads. */
public class LoadingDialog {
    private final Dialog dialog;

    private LoadingDialog(Builder builder) {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(android.view.Gravity.CENTER);
        // ContextCompat.getColor throws for an id that names no colour resource. Each of the three
        // colour setters must therefore be given a real resource before build.
        content.setBackgroundColor(ContextCompat.getColor(context, builder.backgroundColor));
        ProgressBar progress = new ProgressBar(context);
        // SRC_IN keeps the shape of the spinner's drawable and replaces its colour with the tint.
        progress.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(context, builder.progressColor), PorterDuff.Mode.SRC_IN);
        // Turns dp into pixels by the screen density, and the cast drops any fraction. For
        // example, 48 dp at density 1.5 gives 72 px, and 30 dp at 1.33 gives 39 px. An unset size
        // of 0 gives a spinner of no size.
        int size = (int) (builder.size * density);
        content.addView(progress, new LinearLayout.LayoutParams(size, size));
        TextView message = new TextView(context);
        message.setText(builder.message);
        message.setTextColor(ContextCompat.getColor(context, builder.textColor));
        content.addView(message);

        dialog = new Dialog(context);
        // Window features must be requested before content is added, so this call has to come
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        // This gravity places the dialog window itself on the screen, not the views inside it.
        dialog.getWindow().setGravity(builder.gravity);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private int backgroundColor;
        private int textColor;
        private int progressColor;
        private String message;
        /**
         * Unset flags stay false, so by default neither Back nor a touch outside closes the
         * dialog.
         */
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private int size;
        private int gravity;

        public Builder(Context context) {
            this.context = context;
        }

        /** A colour resource id. */
        public Builder setBackgroundColor(int colorResId) {
            this.backgroundColor = colorResId;
            return this;
        }

        /** A colour resource id. */
        public Builder setTextColor(int colorResId) {
            this.textColor = colorResId;
            return this;
        }

        /** A colour resource id. */
        public Builder setProgressColor(int colorResId) {
            this.progressColor = colorResId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** The spinner's size in dp. */
        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        /** Where the dialog sits on the screen. */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(this);
        }
    }
}
