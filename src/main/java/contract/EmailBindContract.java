/*
 * Declares two no-argument actions with no result: send a code and submit the form.
 */
package contract;

public interface EmailBindContract {
    void sendCode();

    void submitForm();
}
