/*
 * Declares three no-argument actions: send current-email code, send new-email code, submit
 * account.
 */
package contract;

public interface BindContract {
    void sendCurrentEmailCode();

    void sendNewEmailCode();

    void submitAccount();
}
