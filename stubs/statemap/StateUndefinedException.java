// Stand-in for the runtime of the SMC state machine compiler (package statemap); see FSMContext.
package statemap;

/**
 * An event came while the machine had no state.
 */
public class StateUndefinedException extends RuntimeException {
    public StateUndefinedException() {
        super("No state");
    }
}
