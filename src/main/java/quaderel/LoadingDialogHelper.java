/*
 * Builds a non-cancelable loading dialog that shows a message next to a continuously spinning
 * image. showLoadingDialog reads the message from a named string resource. It hands that message
 * to the registered factory if one is set, and otherwise to createLoadingDialog. Dialogs are
 * returned unshown, so the caller calls show() and later dismisses them. The factory sits in a
 * static field, so one registration applies to every later call.
 */
package quaderel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialogHelper implements View.OnTouchListener {
    /**
     * Shared by all calls; while null, the built-in layout is used.
     */
    public static ui.DialogFactory dialogFactory;

    /**
     * Creates the loading dialog, through the registered factory if one is set.
     *
     * @param activity
     */
    public static Dialog showLoadingDialog(Activity activity) {
        if (dialogFactory != null) {
            return dialogFactory.createDialog(activity, activity.getString(ResourceHelper.getStringId(activity, "quaderel_message_dialog_loading_txt")));
        }
        return createLoadingDialog(activity, activity.getString(ResourceHelper.getStringId(activity, "quaderel_message_dialog_loading_txt")));
    }

    public static Dialog createLoadingDialog(Activity activity, String loadingMsg) {
        // Layout, views and drawable are all found by resource name, so these names must match the
        // app's resources.
        final View loadingView = LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutId(activity, "mtp_common_loading_dialog"), null);
        LinearLayout layoutRoot = loadingView.findViewById(ResourceHelper.getViewId(activity, "lin_dialog_view"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces the root's own layout params so it fills the dialog window.
        layoutRoot.setLayoutParams(layoutParams);
        TextView tvLoadMsg = loadingView.findViewById(ResourceHelper.getViewId(activity, "tv_loading_message"));
        tvLoadMsg.setText(loadingMsg);
        final ImageView animationView = loadingView.findViewById(ResourceHelper.getViewId(activity, "iv_loading_animation"));

        animationView.setBackgroundResource(ResourceHelper.getDrawableId(activity, "hug"));
        // Posted so the pivot comes from sizes measured later; right after inflation they are
        // still 0. A 48x48 px image pivots at (24, 24). Each turn takes 400 ms, repeats forever
        // and runs at constant speed.
        animationView.post(new Runnable() {
            @Override
            public void run() {
                //rotate animationView
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360, animationView.getMeasuredWidth() / 2, animationView.getMeasuredHeight() / 2);
                rotateAnimation.setDuration(400);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                animationView.startAnimation(rotateAnimation);
            }
        });
        Dialog loadingDialog = new TransparentDialog(activity);
        // Neither the back key nor outside taps dismiss it; only code can.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(loadingView);

        return loadingDialog;
    }

    public static void setDialogFactory(ui.DialogFactory dialogFactory) {
        LoadingDialogHelper.dialogFactory = dialogFactory;
    }

    /**
     * Consumes all touch events.
     *
     * @param v:
     * @param event:
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks every event as handled, so the view's own touch handling never
        // runs.
        return true;
    }

    public static class TransparentDialog extends Dialog {
        public TransparentDialog(Context context) {
            // The style is found by name; the transparent window background leaves only the
            // inflated layout visible.
            super(context, ResourceHelper.getStyleId(context, "mtp_dialog_mask"));
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
