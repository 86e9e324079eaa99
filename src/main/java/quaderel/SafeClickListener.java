/*
 * Wraps click handling so an exception from handleClick is logged instead of propagating. When the
 * view's context is an Activity, a short error toast also appears.
 */
package quaderel;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {
    public abstract void handleClick(View v);

    @Override
    public void onClick(View v) {
        try {
            handleClick(v);
        }catch (Exception ex){
            ErrorHandler.logException(ex);
            Context context = v.getContext();
            if(context instanceof Activity) {
                ErrorHandler.showErrorToast((Activity)context, ex);
            }
        }
    }
}
