package base;

/**
 * Base of the passport presenters.
 */
public abstract class BasePresenter {
}
