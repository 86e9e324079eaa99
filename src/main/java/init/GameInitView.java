package init;

import listener.ActivityListener;

/**
 * What GameInitPresenter sets up: prepareView first, then attachModel with the game's listener.
 */
public interface GameInitView {
    void prepareView();

    void attachModel(ActivityListener model);
}
