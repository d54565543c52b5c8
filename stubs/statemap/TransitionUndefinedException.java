// Stand-in for the runtime of the SMC state machine compiler (package statemap); see FSMContext.
package statemap;

/**
 * The current state has no transition for the event.
 */
public class TransitionUndefinedException extends RuntimeException {
    public TransitionUndefinedException(String message) {
        super(message);
    }
}
