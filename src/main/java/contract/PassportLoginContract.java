package contract;

public interface PassportLoginContract {
    void startLogin();

    void onGoRegister();

    void onGoForget();

    void loginByPhone();

    void loginByQuick();
}
