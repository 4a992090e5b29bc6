/*
 * Makes a CallDispatcher that is tied to the given name string.
 */
package bridge;

public interface CallRunnerFactory {
    CallDispatcher createRunner(String name);
}
