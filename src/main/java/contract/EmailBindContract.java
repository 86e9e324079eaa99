package contract;

public interface EmailBindContract {
    void bindEmail();

    void submitForm();
}
