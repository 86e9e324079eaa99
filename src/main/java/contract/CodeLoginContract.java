package contract;

public interface CodeLoginContract {
    void loadCode();

    void onCancel();
}
