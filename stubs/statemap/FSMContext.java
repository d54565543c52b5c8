// Stand-in for the runtime of the SMC state machine compiler (package statemap). The library that
// Maven Central serves (net.sf.smc:library 7.6.0) names these fields mState and mTransition, while the
// generated EmvCardReaderControllerContext reads _state and _transition, as older runtimes had them.
package statemap;

import java.io.Serializable;

/**
 * The context of a generated state machine: its current state and the event being handled.
 */
public abstract class FSMContext implements Serializable {
    protected State _state;
    /** The name of the event being handled, "" between events. */
    protected String _transition;

    protected FSMContext(State initialState) {
        _state = initialState;
        _transition = "";
    }

    /**
     * Runs the start state's entry actions.
     */
    public abstract void enterStartState();

    public String getTransition() {
        return _transition;
    }

    public void setState(State state) {
        _state = state;
    }
}
