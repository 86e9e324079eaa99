/*
 * Declares one no-argument init action that returns nothing.
 */
package contract;

public interface GameInitContract {
    void init();
}
