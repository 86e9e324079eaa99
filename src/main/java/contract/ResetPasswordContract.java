/*
 * Declares two no-argument actions with no result: send a code and request the reset.
 */
package contract;

public interface ResetPasswordContract {
    void sendCode();

    void requestReset();
}
