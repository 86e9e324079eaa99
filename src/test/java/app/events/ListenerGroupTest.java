package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ListenerGroupTest {

    @Test
    public void groupForwardsToItsDefaultListener() {
        ListenerGroup group = new ListenerGroup();
        group.onTick(100, 16, 16);
        group.onScroll(1f, -1f);
        group.onSceneChange(Listener.SceneStage.SCENE_CHANGE_BEGIN, 1, 2);
        group.onActivate();
        group.onProgress(1, 0.5f, 50);
        group.onDeactivate();
        group.pause();
        assertFalse(group.dispatchEvent(new Listener.Token() {
        }));
        assertEquals("DefaultListener", group.describe());
    }
}
