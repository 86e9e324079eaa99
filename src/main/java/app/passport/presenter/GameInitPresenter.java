/*
 * Starts the game view by preparing it and then attaching the model. If either step throws, the
 * exception is logged and a lifecycle event with id 1 is dispatched instead.
 */
package app.passport.presenter;

import quaderel.ErrorHandler;

import lifecycle.LifecycleEvent;
import lifecycle.LifecycleRegistry;

import listener.ActivityListener;

import init.GameInitView;

import base.BasePresenter;

import contract.GameInitContract;

public class GameInitPresenter extends BasePresenter implements GameInitContract {
    public GameInitView view;
    public ActivityListener model;

    public GameInitPresenter(GameInitView view, ActivityListener model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void init() {
        // The catch covers both view calls, so a failure in prepareView also skips attachModel.
        try {
            initGame();
        } catch (Exception e) {
            ErrorHandler.logException(e);
            showInitError();
        }
    }

    public void initGame() {
        view.prepareView();
        view.attachModel(model);
    }

    public void showInitError() {
        LifecycleEvent e = new LifecycleEvent(1);
        LifecycleRegistry.getInstance().dispatch(e);
    }
}
