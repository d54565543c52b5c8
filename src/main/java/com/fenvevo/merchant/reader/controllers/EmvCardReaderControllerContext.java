/*
 * Runs an EMV card reader transaction as a state machine on the statemap runtime. The controller
 * fires an event method on this context. That method records the event name, hands the call to the
 * current state object, and then clears the name. A state either moves the context to another
 * state (old state's exit, then setState, then the new state's entry) or falls through to Default,
 * which throws TransitionUndefinedException naming the state and the event. The state objects are
 * static singletons shared by every context and hold no per-transaction data, so each call is
 * given the context it acts on.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;

import statemap.FSMContext;
import statemap.State;
import statemap.StateUndefinedException;
import statemap.TransitionUndefinedException;

/**
 * Holds the current state and the owning controller. The constructors only store the start state.
 * enterStartState is what runs that state's entry hook.
 */
public class EmvCardReaderControllerContext extends FSMContext {

	private static final long serialVersionUID = 1L;

	/**
	 * Because the field is transient, a deserialized context has a null owner until setOwner is
	 * called again.
	 */
	private transient EmvCardReaderController mOwner;

	public EmvCardReaderControllerContext(EmvCardReaderController owner) {
		// With no start state given, the machine begins in READER_PLUGGED_IN.
		this(owner, TransactionFSM.READER_PLUGGED_IN);
	}

	public EmvCardReaderControllerContext(EmvCardReaderController owner, EmvCardReaderControllerState state) {
		// Unlike setOwner, this constructor accepts a null owner without complaint.
		super(state);

		mOwner = owner;
	}

	public void Cancel() {
		// Every event method follows the same three steps. It stores the event name so Default can
		// report it through getTransition, delegates to the current state, and resets the name to
		// empty. If the state throws, the reset is not reached and the name stays set.
		_transition = "Cancel";
		getState().Cancel(this);
		_transition = "";
		return;
	}

	/**
	 * Only WAIT_FOR_USER_INPUT handles Done, moving to EXIT_EMV. Every other state throws through
	 * Default.
	 */
	public void Done() {
		_transition = "Done";
		getState().Done(this);
		_transition = "";
		return;
	}

	/**
	 * Handled only in READER_PLUGGED_IN and WAIT_FOR_READER_RESPONSE, both moving to
	 * IN_PROTECTED_MODE.
	 */
	public void EnterProtectedMode() {
		_transition = "EnterProtectedMode";
		getState().EnterProtectedMode(this);
		_transition = "";
		return;
	}

	/**
	 * READER_PLUGGED_IN, IN_PROTECTED_MODE and WAIT_FOR_SERVER_RESPONSE move to EXIT_EMV on this
	 * event. All other states throw.
	 */
	public void HandleError() {
		_transition = "HandleError";
		getState().HandleError(this);
		_transition = "";
		return;
	}

	/**
	 * READER_UNPLUGGED and EXIT_EMV re-enter themselves. IN_PROTECTED_MODE and the
	 * WAIT_FOR_SERVER_RESPONSE, WAIT_FOR_CARD_INSERTION and WAIT_FOR_READER_RESPONSE states move
	 * to EXIT_EMV. The other three states throw.
	 */
	public void HandleStop() {
		_transition = "HandleStop";
		getState().HandleStop(this);
		_transition = "";
		return;
	}

	/**
	 * READER_UNPLUGGED moves to READER_PLUGGED_IN, and READER_PLUGGED_IN ignores the event. Any
	 * other state throws.
	 */
	public void PlugIn() {
		_transition = "PlugIn";
		getState().PlugIn(this);
		_transition = "";
		return;
	}

	/**
	 * Only PREPARE_SERVER_REQUEST accepts this event, moving to WAIT_FOR_SERVER_RESPONSE.
	 */
	public void SendRequestToServer() {
		_transition = "SendRequestToServer";
		getState().SendRequestToServer(this);
		_transition = "";
		return;
	}

	public void SendResponseToReader() {
		_transition = "SendResponseToReader";
		getState().SendResponseToReader(this);
		_transition = "";
		return;
	}

	public void SendResponseToServer() {
		_transition = "SendResponseToServer";
		getState().SendResponseToServer(this);
		_transition = "";
		return;
	}

	public void ShowCheckoutScreen() {
		_transition = "ShowCheckoutScreen";
		getState().ShowCheckoutScreen(this);
		_transition = "";
		return;
	}

	/**
	 * Only WAIT_FOR_SERVER_RESPONSE accepts this event, and it moves to WAIT_FOR_READER_RESPONSE.
	 */
	public void ShowStaticScreenAndSendResponseToReader() {
		_transition = "ShowStaticScreenAndSendResponseToReader";
		getState().ShowStaticScreenAndSendResponseToReader(this);
		_transition = "";
		return;
	}

	/**
	 * Only IN_PROTECTED_MODE accepts this event, moving to PREPARE_SERVER_REQUEST.
	 */
	public void StartEmvFlow() {
		_transition = "StartEmvFlow";
		getState().StartEmvFlow(this);
		_transition = "";
		return;
	}

	/**
	 * WAIT_FOR_SERVER_RESPONSE and WAIT_FOR_CARD_INSERTION accept this event, both moving to
	 * WAIT_FOR_CARD_INSERTION.
	 */
	public void StartPollingCard() {
		_transition = "StartPollingCard";
		getState().StartPollingCard(this);
		_transition = "";
		return;
	}

	/**
	 * All nine states override UnPlug to go to READER_UNPLUGGED, so this event never reaches
	 * Default.
	 */
	public void UnPlug() {
		_transition = "UnPlug";
		getState().UnPlug(this);
		_transition = "";
		return;
	}

	@Override
	public void enterStartState() {
		// Runs only entry, with no exit, since there is no previous state to leave.
		getState().entry(this);
		return;
	}

	public EmvCardReaderController getOwner() {
		return mOwner;
	}

	public EmvCardReaderControllerState getState() {
		// A missing state is reported as StateUndefinedException rather than returned as null. The
		// cast holds because every state object set here is an EmvCardReaderControllerState.
		if (_state == null) {
			throw new StateUndefinedException();
		}

		return (EmvCardReaderControllerState) _state;
	}

	public void setOwner(EmvCardReaderController owner) {
		// Rejects null here so the owner cannot be cleared after construction.
		if (owner == null) {
			throw new NullPointerException("null owner");
		}

		mOwner = owner;
		return;
	}

	/**
	 * Base for every state. Each event defaults to Default, so an event a state does not override
	 * is an error rather than a no-op. entry and exit are empty, and no state in this class
	 * overrides them, so a transition currently does nothing beyond changing the current state.
	 */
	public static abstract class EmvCardReaderControllerState extends State {
		public EmvCardReaderControllerState(String name, int id) {
			super(name, id);
		}

		public void entry(EmvCardReaderControllerContext context) {
		}

		public void exit(EmvCardReaderControllerContext context) {
		}

		public void Cancel(EmvCardReaderControllerContext context) {
			Default(context);
		}

		public void Done(EmvCardReaderControllerContext context) {
			Default(context);
		}

		public void EnterProtectedMode(EmvCardReaderControllerContext context) {
			Default(context);
		}

		public void HandleError(EmvCardReaderControllerContext context) {
			Default(context);
		}

		public void HandleStop(EmvCardReaderControllerContext context) {
			Default(context);
		}

		public void PlugIn(EmvCardReaderControllerContext context) {
			Default(context);
		}

		public void SendRequestToServer(EmvCardReaderControllerContext context) {
			Default(context);
		}

		public void SendResponseToReader(EmvCardReaderControllerContext context) {
			Default(context);
		}

		public void SendResponseToServer(EmvCardReaderControllerContext context) {
			Default(context);
		}

		public void ShowCheckoutScreen(EmvCardReaderControllerContext context) {
			Default(context);
		}

		public void ShowStaticScreenAndSendResponseToReader(EmvCardReaderControllerContext context) {
			Default(context);
		}

		public void StartEmvFlow(EmvCardReaderControllerContext context) {
			Default(context);
		}

		public void StartPollingCard(EmvCardReaderControllerContext context) {
			Default(context);
		}

		public void UnPlug(EmvCardReaderControllerContext context) {
			Default(context);
		}

		public void Default(EmvCardReaderControllerContext context) {
			// Example: firing Done while in READER_PLUGGED_IN throws with the message "State:
			// TransactionFSM.ReaderPluggedIn, Transition: Done".
			throw (new TransitionUndefinedException(LogMessageBuilder.create("State: ").append(context.getState().getName()).append(", Transition: ").append(context.getTransition()).toString()));
		}
	}

	/**
	 * Holds the shared singleton states used as setState targets. Their ids run 0 through 8 in
	 * declaration order. Each name carries the TransactionFSM prefix, which is the text that
	 * appears in Default's error message.
	 */
	public static abstract class TransactionFSM {
		public static final TransactionFSM_ReaderUnplugged READER_UNPLUGGED = new TransactionFSM_ReaderUnplugged("TransactionFSM.ReaderUnplugged", 0);
		public static final TransactionFSM_ReaderPluggedIn READER_PLUGGED_IN = new TransactionFSM_ReaderPluggedIn("TransactionFSM.ReaderPluggedIn", 1);
		public static final TransactionFSM_InProtectedMode IN_PROTECTED_MODE = new TransactionFSM_InProtectedMode("TransactionFSM.InProtectedMode", 2);
		public static final TransactionFSM_PrepareServerRequest PREPARE_SERVER_REQUEST = new TransactionFSM_PrepareServerRequest("TransactionFSM.PrepareServerRequest", 3);
		public static final TransactionFSM_WaitForServerResponse WAIT_FOR_SERVER_RESPONSE = new TransactionFSM_WaitForServerResponse("TransactionFSM.WaitForServerResponse", 4);
		public static final TransactionFSM_WaitForUserInput WAIT_FOR_USER_INPUT = new TransactionFSM_WaitForUserInput("TransactionFSM.WaitForUserInput", 5);
		public static final TransactionFSM_WaitForCardInsertion WAIT_FOR_CARD_INSERTION = new TransactionFSM_WaitForCardInsertion("TransactionFSM.WaitForCardInsertion", 6);
		public static final TransactionFSM_WaitForReaderResponse WAIT_FOR_READER_RESPONSE = new TransactionFSM_WaitForReaderResponse("TransactionFSM.WaitForReaderResponse", 7);
		public static final TransactionFSM_ExitEmv EXIT_EMV = new TransactionFSM_ExitEmv("TransactionFSM.ExitEmv", 8);
	}

	/**
	 * Adds nothing to EmvCardReaderControllerState. It is the common parent of the nine concrete
	 * states.
	 */
	public static class TransactionFSM_Default extends EmvCardReaderControllerState {
		private static final long serialVersionUID = 1L;

		public TransactionFSM_Default(String name, int id) {
			super(name, id);
		}
	}

	public static final class TransactionFSM_ReaderUnplugged extends TransactionFSM_Default {
		private static final long serialVersionUID = 1L;

		private TransactionFSM_ReaderUnplugged(String name, int id) {
			super(name, id);
		}

		@Override
		public void Cancel(EmvCardReaderControllerContext context) {
			// Runs exit while the old state is still current, then switches, then runs entry. This
			// way each hook sees the context in its own state.
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);
		}

		@Override
		public void HandleStop(EmvCardReaderControllerContext context) {
			// A transition to the same state still runs exit and then entry on this state.
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);
		}

		@Override
		public void PlugIn(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_PLUGGED_IN);
			context.getState().entry(context);
		}

		@Override
		public void UnPlug(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);
		}
	}

	/**
	 * Here Done, HandleStop, SendRequestToServer, SendResponseToServer, ShowCheckoutScreen,
	 * ShowStaticScreenAndSendResponseToReader, StartEmvFlow and StartPollingCard fall through to
	 * Default and throw.
	 */
	public static final class TransactionFSM_ReaderPluggedIn extends TransactionFSM_Default {
		private static final long serialVersionUID = 1L;

		private TransactionFSM_ReaderPluggedIn(String name, int id) {
			super(name, id);
		}

		@Override
		public void Cancel(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);
		}

		@Override
		public void EnterProtectedMode(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.IN_PROTECTED_MODE);
			context.getState().entry(context);
		}

		@Override
		public void HandleError(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);
		}

		@Override
		public void SendResponseToReader(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
			context.getState().entry(context);
		}

		@Override
		public void UnPlug(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);
		}

		// Already plugged in: ignore the event
		@Override
		public void PlugIn(EmvCardReaderControllerContext context) {
		}
	}

	/**
	 * From here StartEmvFlow begins the server request path. Cancel, Done and PlugIn throw.
	 */
	public static final class TransactionFSM_InProtectedMode extends TransactionFSM_Default {
		private static final long serialVersionUID = 1L;

		private TransactionFSM_InProtectedMode(String name, int id) {
			super(name, id);
		}

		@Override
		public void HandleError(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);
		}

		@Override
		public void HandleStop(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);
		}

		@Override
		public void SendResponseToReader(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
			context.getState().entry(context);
		}

		@Override
		public void ShowCheckoutScreen(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_USER_INPUT);
			context.getState().entry(context);
		}

		@Override
		public void StartEmvFlow(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);
		}

		@Override
		public void UnPlug(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);
		}
	}

	/**
	 * Cancel here goes to EXIT_EMV, whereas in the waiting states Cancel leads back to this state.
	 */
	public static final class TransactionFSM_PrepareServerRequest extends TransactionFSM_Default {
		private static final long serialVersionUID = 1L;

		private TransactionFSM_PrepareServerRequest(String name, int id) {
			super(name, id);
		}

		@Override
		public void Cancel(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);
		}

		@Override
		public void SendRequestToServer(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_SERVER_RESPONSE);
			context.getState().entry(context);
		}

		@Override
		public void UnPlug(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);
		}
	}

	/**
	 * Accepts seven events, the most of any state. It branches to the reader, to user input, to
	 * card polling or to exit.
	 */
	public static final class TransactionFSM_WaitForServerResponse extends TransactionFSM_Default {
		private static final long serialVersionUID = 1L;

		private TransactionFSM_WaitForServerResponse(String name, int id) {
			super(name, id);
		}

		@Override
		public void HandleError(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);
		}

		@Override
		public void HandleStop(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);
		}

		@Override
		public void SendResponseToReader(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
			context.getState().entry(context);
		}

		@Override
		public void ShowCheckoutScreen(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_USER_INPUT);
			context.getState().entry(context);
		}

		@Override
		public void ShowStaticScreenAndSendResponseToReader(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
			context.getState().entry(context);
		}

		@Override
		public void StartPollingCard(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_CARD_INSERTION);
			context.getState().entry(context);
		}

		@Override
		public void UnPlug(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);
		}
	}

	/**
	 * The only state in which Done is accepted.
	 */
	public static final class TransactionFSM_WaitForUserInput extends TransactionFSM_Default {
		private static final long serialVersionUID = 1L;

		private TransactionFSM_WaitForUserInput(String name, int id) {
			super(name, id);
		}

		@Override
		public void Cancel(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);
		}

		@Override
		public void Done(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);
		}

		@Override
		public void SendResponseToReader(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
			context.getState().entry(context);
		}

		@Override
		public void SendResponseToServer(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);
		}

		@Override
		public void UnPlug(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);
		}
	}

	public static final class TransactionFSM_WaitForCardInsertion extends TransactionFSM_Default {
		private static final long serialVersionUID = 1L;

		private TransactionFSM_WaitForCardInsertion(String name, int id) {
			super(name, id);
		}

		@Override
		public void Cancel(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);
		}

		@Override
		public void HandleStop(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);
		}

		@Override
		public void SendResponseToServer(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);
		}

		@Override
		public void StartPollingCard(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_CARD_INSERTION);
			context.getState().entry(context);
		}

		@Override
		public void UnPlug(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);
		}
	}

	/**
	 * Cancel and SendResponseToServer both lead back to PREPARE_SERVER_REQUEST, and
	 * EnterProtectedMode returns to IN_PROTECTED_MODE.
	 */
	public static final class TransactionFSM_WaitForReaderResponse extends TransactionFSM_Default {
		private static final long serialVersionUID = 1L;

		private TransactionFSM_WaitForReaderResponse(String name, int id) {
			super(name, id);
		}

		@Override
		public void Cancel(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);
		}

		@Override
		public void EnterProtectedMode(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.IN_PROTECTED_MODE);
			context.getState().entry(context);
		}

		@Override
		public void HandleStop(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);
		}

		@Override
		public void SendResponseToServer(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);
		}

		@Override
		public void UnPlug(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);
		}
	}

	/**
	 * Every event except HandleStop and UnPlug throws here, and HandleStop stays in this state.
	 * That makes UnPlug the only way out of EXIT_EMV.
	 */
	public static final class TransactionFSM_ExitEmv extends TransactionFSM_Default {
		private static final long serialVersionUID = 1L;

		private TransactionFSM_ExitEmv(String name, int id) {
			super(name, id);
		}

		@Override
		public void HandleStop(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			// Re-enters EXIT_EMV, running its exit and entry again.
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);
		}

		@Override
		public void UnPlug(EmvCardReaderControllerContext context) {
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);
		}
	}
}
