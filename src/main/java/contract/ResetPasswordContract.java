package contract;

public interface ResetPasswordContract {
    void resetPassword();

    void requestReset();
}
