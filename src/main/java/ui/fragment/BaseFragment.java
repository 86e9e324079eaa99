/*
 * Base for fragments that route lifecycle work into five abstract hooks, catching and logging any
 * exception a hook throws. Every lifecycle callback records a state code in lifecycleState, and
 * onClick uses it to run handleClick only while resumed. When initialize or createView fails, the
 * fragment also shows an error toast and triggers the activity's back press, provided an activity
 * is known.
 */
package ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import quaderel.ErrorHandler;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public String closeButtonTag = "but_close";
    public String backButtonTag = "but_back";
    /**
     * Set in onAttach and null until then; while it is null, the error paths skip the toast and
     * the back press.
     */
    public Activity activity;

    // 1 created, 2 view created, 3 resumed, 4 stopped, 5 paused, 6 destroyed, 7 attached, 8 detached
    public int lifecycleState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        lifecycleState = 1;
        super.onCreate(savedInstanceState);
        if(activity != null)
            activity = getActivity();
        try {
            initialize();
        } catch (Exception e) {
            ErrorHandler.logException(e);
            if (activity == null)
                return;
            ErrorHandler.showErrorToast(activity, e);
            activity.onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lifecycleState = 2;
        try {
            return createView(inflater, container);
        } catch (Exception e) {
            ErrorHandler.logException(e);
            if (activity == null)
                return super.onCreateView(inflater, container, savedInstanceState);
            ErrorHandler.showErrorToast(activity, e);
            activity.onBackPressed();
        }
        // Reached only after createView threw, so the superclass view stands in for it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View view) {

        // Clicks are ignored unless the last callback was onResume (3), so a tap after onPause has
        // set 5 does nothing.
        if (lifecycleState != 3)
            return;

        try {
            handleClick(view);
        } catch (Exception e) {
            ErrorHandler.logException(e);
            if (activity == null)
                return;
            ErrorHandler.showErrorToast(activity, e);
        }
    }

    @Override
    public void onResume() {
        lifecycleState = 3;
        super.onResume();
        try {

            // An exception here is only logged, with no toast or back press, unlike a failure in
            // initialize.
            onResumeWork();

        } catch (Exception e) {
            ErrorHandler.logException(e);
        }
    }

    @Override
    public void onStop() {
        lifecycleState = 4;
        super.onStop();
    }

    @Override
    public void onPause() {
        lifecycleState = 5;
        super.onPause();
        try {

            onPauseWork();

        } catch (Exception e) {
            ErrorHandler.logException(e);
        }

    }

    @Override
    public void onDestroy() {
        lifecycleState = 6;
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        // Attach runs before onCreate, so this 7 is overwritten by 1 once the fragment is created.
        lifecycleState = 7;
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        lifecycleState = 8;
        super.onDetach();
    }

    public abstract void initialize();

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void handleClick(View view);

    public abstract void onResumeWork();

    public abstract void onPauseWork();
}
