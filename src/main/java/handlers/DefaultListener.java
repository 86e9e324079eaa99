/*
 * A Listener that does nothing: every callback body is empty, dispatchEvent always answers false,
 * and describe returns a fixed name.
 */
package handlers;

import app.events.Listener;

/**
 * The listener every ListenerGroup starts with: it ignores each callback and consumes no event.
 */
public class DefaultListener implements Listener {

    @Override
    public void onTick(int simulationTime, int diffLastTick, int diffLastFrame) {
    }

    @Override
    public void onScroll(float dx, float dy) {
    }

    @Override
    public void onSceneChange(SceneStage stage, int oldScene, int newScene) {
    }

    @Override
    public void onActivate() {
    }

    @Override
    public void onDeactivate() {
    }

    @Override
    public boolean dispatchEvent(Token token) {
        return false;
    }

    @Override
    public String describe() {
        // ListenerGroupTest reads this exact text back through a new ListenerGroup's describe, so
        // renaming it breaks that check.
        return "DefaultListener";
    }

    @Override
    public void onProgress(int now, float elapsed, int progress) {
    }

    @Override
    public void pause() {
    }
}
