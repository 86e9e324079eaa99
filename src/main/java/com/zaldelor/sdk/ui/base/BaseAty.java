package com.zaldelor.sdk.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import quaderel.LoadingDialogHelper;

/**
 * Base of the SDK's activities. onCreate runs onPreCreate, initView and onPostCreate; back,
 * touches and activity results go to the handle methods, and onDestroy runs cleanUp.
 */
public abstract class BaseAty extends FragmentActivity {

    /**
     * The activity's loading dialog, dismissed by cleanUp.
     */
    public Dialog dialog;

    public abstract void onPreCreate();

    public abstract void initView();

    public abstract void onPostCreate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreCreate();
        super.onCreate(savedInstanceState);
        dialog = LoadingDialogHelper.showLoadingDialog(this);
        initView();
        onPostCreate();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    public void handleBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        handleTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public void handleTouchEvent(MotionEvent event) {
    }

    /**
     * Touches that no view took. Returns true when it handled the touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleOutsideTouch(event) || super.onTouchEvent(event);
    }

    public boolean handleOutsideTouch(MotionEvent event) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        cleanUp();
        super.onDestroy();
    }

    public void cleanUp() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
