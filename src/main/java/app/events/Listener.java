/*
 * Defines a callback contract for tick timing, scroll, scene-change stages, activation, progress
 * and pause notifications, plus token dispatch that reports with a boolean whether the receiver
 * consumed the token, and a textual describe hook.
 */
package app.events;

public interface Listener {

    interface Token {
    }

    enum SceneStage {
        LAUNCH_BEGIN(0),
        LAUNCH_END(1),
        SCENE_CHANGE_BEGIN(2),
        SCENE_CHANGE_END(3),
        IN_SCENE(4),
        INVALID(5000);

        private int status;

        SceneStage(int status) {
            this.status = status;
        }
    }

    void onTick(int simulationTime, int diffLastTick, int diffLastFrame);

    void onScroll(float dx, float dy);

    void onSceneChange(SceneStage stage, int oldScene, int newScene);

    void onActivate();

    void onDeactivate();

    boolean dispatchEvent(Token token);

    String describe();

    void onProgress(int now, float elapsed, int progress);

    void pause();
}
