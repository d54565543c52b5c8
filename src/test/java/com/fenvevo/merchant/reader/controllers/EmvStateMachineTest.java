/*
 * Drives EmvCardReaderControllerContext through plug-in, protected mode and the start of the EMV
 * flow. It then checks that an event with no transition from the current state is refused with
 * TransitionUndefinedException, while UnPlug still works from there.
 */
package com.fenvevo.merchant.reader.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.fenvevo.merchant.reader.controllers.EmvCardReaderControllerContext.TransactionFSM;

import org.junit.Test;

import statemap.TransitionUndefinedException;

public class EmvStateMachineTest {

    @Test
    public void eventsMoveTheMachineAndUnknownOnesAreRefused() {
        EmvCardReaderControllerContext fsm = new EmvCardReaderControllerContext(null);
        fsm.PlugIn();
        assertSame(TransactionFSM.READER_PLUGGED_IN, fsm.getState());
        fsm.EnterProtectedMode();
        assertSame(TransactionFSM.IN_PROTECTED_MODE, fsm.getState());
        fsm.StartEmvFlow();
        assertSame(TransactionFSM.PREPARE_SERVER_REQUEST, fsm.getState());
        assertEquals("", fsm.getTransition());

        // setState jumps straight back to IN_PROTECTED_MODE, so Done is tried from a state that
        // has no Done transition.
        fsm.setState(TransactionFSM.IN_PROTECTED_MODE);
        TransitionUndefinedException refused = assertThrows(TransitionUndefinedException.class, fsm::Done);
        // The message names the state as map.state, followed by the refused transition.
        assertEquals("State: TransactionFSM.InProtectedMode, Transition: Done", refused.getMessage());
        fsm.UnPlug();
        assertSame(TransactionFSM.READER_UNPLUGGED, fsm.getState());
    }
}
