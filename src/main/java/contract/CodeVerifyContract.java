package contract;

public interface CodeVerifyContract {
    void loadCode();

    void onSuccess();

    void onFailure();
}
