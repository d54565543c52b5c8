// Stand-in for the runtime of the SMC state machine compiler (package statemap); see FSMContext.
package statemap;

import java.io.Serializable;

/**
 * A state of a generated state machine. The generated code numbers its states too; nothing here
 * reads the number.
 */
public abstract class State implements Serializable {
    private final String mName;

    protected State(String name, int id) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
