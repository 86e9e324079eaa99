/*
 * Fans each Listener callback out to every member of an internal list, in list order, so one
 * object can stand in for several listeners. The list starts with a single DefaultListener created
 * by the constructor.
 */
package app.events;

import handlers.DefaultListener;

import java.util.ArrayList;
import java.util.List;

public class ListenerGroup implements Listener {
    /**
     * Iteration order in every method follows the insertion order of this list.
     */
    private List<Listener> listeners;

    public ListenerGroup() {
        listeners = new ArrayList<>();
        listeners.add(new DefaultListener());
    }

    @Override
    public void onTick(int simulationTime, int diffLastTick, int diffLastFrame) {
        for (Listener l: listeners) {
            l.onTick(simulationTime, diffLastTick, diffLastFrame);
        }
    }

    @Override
    public void onScroll(float dx, float dy) {
        for (Listener l: listeners) {
            l.onScroll(dx, dy);
        }
    }

    @Override
    public void onSceneChange(SceneStage stage, int oldScene, int newScene) {
        for (Listener l: listeners) {
            l.onSceneChange(stage, oldScene, newScene);
        }
    }

    @Override
    public void onActivate() {
        for (Listener l: listeners) {
            l.onActivate();
        }

    }

    @Override
    public void onDeactivate() {
        for (Listener l: listeners) {
            l.onDeactivate();
        }
    }

    @Override
    public boolean dispatchEvent(Token token) {
        // Every member receives the token even after an earlier one has consumed it; the group
        // reports true if at least one member returned true.
        boolean consumed = false;
        for (Listener l: listeners) {
            if (l.dispatchEvent(token)) {
                consumed = true;
            }
        }
        return consumed;
    }

    @Override
    public String describe() {
        StringBuilder sb = new StringBuilder();
        // Joins member descriptions with commas and no trailing separator: two members describing
        // "a" and "b" give "a,b", and an empty list gives an empty string.
        for (int i = 0; i < listeners.size(); i++) {
            sb.append(listeners.get(i).describe());
            if (i < listeners.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public void onProgress(int now, float elapsed, int progress) {
        for (Listener l: listeners) {
            l.onProgress(now, elapsed, progress);
        }

    }

    @Override
    public void pause() {
        for (Listener l: listeners) {
            l.pause();
        }
    }
}
