/*
 * Declares five no-argument actions: start login, go to register or forget, Google or quick login.
 */
package contract;

public interface PassportLoginContract {
    void startLogin();

    void onGoRegister();

    void onGoForget();

    void loginByGoogle();

    void loginByQuick();
}
