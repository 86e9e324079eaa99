package contract;

public interface BindContract {
    void bindEmail();

    void bindPhone();

    void submitAccount();
}
