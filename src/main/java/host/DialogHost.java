package host;

/**
 * A screen that shows and hides a loading dialog.
 */
public interface DialogHost {
    void showProgress();

    void hideProgress();
}
