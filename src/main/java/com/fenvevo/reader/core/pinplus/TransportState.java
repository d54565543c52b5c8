/*
 * Models a send, acknowledge and response protocol as an enum state machine. Each event method is
 * called on the current state and returns the state to move to, so the caller must keep the
 * returned value. The base methods throw IllegalStateException, and each constant overrides only
 * the events it accepts. Resends and NACKs go out through the TransportController singleton, and
 * Counter fields cap the retries, throwing CommunicationFailedException once a cap is hit.
 * Reaching IDLE after a response, or going to sleep from IDLE, replaces every counter through the
 * chained reset methods.
 */
package com.fenvevo.reader.core.pinplus;

import com.fenvevo.android.logging.Log;

public enum TransportState {

    /**
     * The transport layer is not ready to be used. It must receive a transportReady() event
     */
    NOT_READY {
        @Override
        public TransportState transportReady() {
            // Only transportReady() leaves this state; an initialization error keeps it, and every
            // other event throws IllegalStateException from the base methods.
            return IDLE;
        }

        @Override
        public TransportState initializationError() {
            return NOT_READY;
        }

    },
    /**
     * There is no command running right now, nothing is send and no response or acknowledges are expected.
     */
    IDLE {
        @Override
        public TransportState send() {
            // Only send() starts a command; stray acks, nacks and broken responses in IDLE are
            // logged and dropped, but a timeout here throws CommunicationFailedException instead
            // of being ignored.
            return WAIT_FOR_ACK;
        }

        @Override
        public TransportState responseReceived() {
            Log.w("Ignoring unexpected response.");
            return IDLE;
        }

        @Override
        public TransportState ackReceived() {
            Log.w("Ignoring unexpected Ack in IDLE");
            return IDLE;
        }

        @Override
        public TransportState nackReceived() {
            Log.w("Ignoring unexpected Nack in IDLE");
            return IDLE;
        }

        @Override
        public TransportState brokenResponseReceived() {
            Log.w("Ignoring unexpected broken response in IDLE");
            return IDLE;
        }

        @Override
        public TransportState acknowledgeTimeout() throws CommunicationFailedException {
            throw new CommunicationFailedException("acknowledgeTimeout in IDLE");
        }

        @Override
        public TransportState responseTimeout() throws CommunicationFailedException {
            throw new CommunicationFailedException("responseTimeout in IDLE");
        }

        @Override
        public TransportState transportSleeping() {
            // Sleeping returns NOT_READY with fresh counters, so the next transportReady() starts
            // from zero retries.
            return NOT_READY.resetCommunicationErrorCounters();
        }
    },
    /**
     * A command is queued to be send. An Ack or an error is expected.
     */
    WAIT_FOR_ACK {

        // Checks the cap before resending and counts afterwards: with MAX_COMMAND_RESENDS 2 the
        // counter goes from 0 to 1 on the first call and from 1 to 2 on the second, and the third
        // call throws; the return value is always true.
        private boolean resendCommand() throws CommunicationFailedException {
            final String crashMessage = "resendCommand() -> getNumberOfCommandResends(): " + mNumberCommandsResent.getCounterValue();
            Log.dAndCrashTracker(crashMessage);
            if (mNumberCommandsResent.isMaxValueReached()) {
                Log.e("Too many command resends. Bailing out.");
                throw new CommunicationFailedException("Too many resends necessary. Communication impossible");
            }
            TransportController.getInstance().resendCommand();
            mNumberCommandsResent.increase();
            return true;
        }

        @Override
        public TransportState ackReceived() {
            // A successful ack clears the resend counter, so WAIT_FOR_RESPONSE and later commands
            // start from zero resends.
            resetNumberOfCommandResends();
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public TransportState nackReceived() throws CommunicationFailedException {
            // Received NACKs are counted here, but only the resend limit in resendCommand() stops
            // the retries.
            mNumberOfNacksReceived.increase();
            try {
                return resendCommand() ? WAIT_FOR_ACK : WAIT_FOR_ACK;
            } catch (final CommunicationFailedException e) {
                mNumberOfNacksReceived.getCounterValue();
                throw e;
            }
        }

        @Override
        public TransportState responseReceived() {
            // A response that arrives before its ack still completes the command and resets all
            // counters.
            return IDLE.resetCommunicationErrorCounters();
        }

        @Override
        public TransportState acknowledgeTimeout() throws CommunicationFailedException {
            // An ack timeout resends the same command; after two resends the third timeout throws
            // from resendCommand().
            resendCommand();
            return WAIT_FOR_ACK;
        }

        @Override
        public TransportState brokenResponseReceived() throws CommunicationFailedException {
            // Counted before the check, so with a cap of 3 the first two broken responses trigger
            // a resend and the third throws.
            mBrokenResponsesReceived.increase();
            if (mBrokenResponsesReceived.isMaxValueReached()) {
                mBrokenResponsesReceived.getCounterValue();
                throw new CommunicationFailedException("Too many broken responses. Communication impossible");
            }
            try {
                return resendCommand() ? WAIT_FOR_ACK : WAIT_FOR_ACK;
            } catch (final CommunicationFailedException e) {
                mNumberCommandsResent.getCounterValue();
                throw e;
            }
        }

        @Override
        public TransportState responseTimeout() throws CommunicationFailedException {
            // A response timeout before any ack is handled like an ack timeout: resend and keep
            // waiting for the ack.
            resendCommand();
            return WAIT_FOR_ACK;
        }
    },
    /**
     * ACK received, now waiting for a response, or NACK/timeout.
     */
    WAIT_FOR_RESPONSE {
        @Override
        public TransportState responseReceived() {
            // The response completes the command: returns IDLE after replacing every counter.
            return IDLE.resetCommunicationErrorCounters();
        }

        @Override
        public TransportState ackReceived() {
            // A duplicate ack is ignored.
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public TransportState nackReceived() throws CommunicationFailedException {
            // Incremented before the check, so with MAX_NACKS_RECEIVED 3 only the first two NACKs
            // are answered with a NACK and the third throws.
            mNumberOfNacksReceived.increase();
            if (mNumberOfNacksReceived.isMaxValueReached()) {
                throw new CommunicationFailedException("Received too many Nacks. Communication impossible");
            }
            TransportController.getInstance().sendNack();
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public TransportState brokenResponseReceived() throws CommunicationFailedException {
            // A broken response is answered with a NACK so the reader repeats it; the sent counter
            // is checked before it is increased, so three NACKs go out and the fourth request
            // throws.
            mBrokenResponsesReceived.increase();
            mNumberOfNacksSent.getCounterValue();
            if (mNumberOfNacksSent.isMaxValueReached()) {
                throw new CommunicationFailedException("Too many NACKs send. Communication impossible");
            }
            mNumberOfNacksSent.increase();
            TransportController.getInstance().sendNack();
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public TransportState acknowledgeTimeout() {
            // The ack has already arrived, so a late ack timeout changes nothing.
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public TransportState responseTimeout() throws CommunicationFailedException {
            Log.w("responseTimeout received in WAIT_FOR_RESPONSE");
            // Shares mNumberOfNacksSent with brokenResponseReceived(), so timeouts and broken
            // responses together count toward one limit of three NACKs until the counters are
            // reset.
            if (mNumberOfNacksSent.isMaxValueReached()) {
                throw new CommunicationFailedException("Sent too many Nacks. Communication impossible");
            }
            mNumberOfNacksSent.increase();
            TransportController.getInstance().sendNack();
            return WAIT_FOR_RESPONSE;
        }
    },

    /**
     * Has no overrides, so every event in STOPPED throws IllegalStateException.
     */
    STOPPED {
    };

    /*
     * IMPLEMENTATION
     */
    public Counter mBrokenResponsesReceived;
    /**
     * Each constant holds its own Counter objects, so counts in WAIT_FOR_ACK and WAIT_FOR_RESPONSE
     * are separate; the fields are null until a reset method has run on some constant.
     */
    public Counter mNumberCommandsResent;
    public Counter mNumberOfNacksReceived;
    public Counter mNumberOfNacksSent;

    /**
     * Chains the four resets, each of which rebuilds the counters of every constant and returns
     * this, so the call yields the state it was invoked on; for example,
     * IDLE.resetCommunicationErrorCounters() returns IDLE.
     */
    public TransportState resetCommunicationErrorCounters() {
        return resetNumberOfCommandResends()
                .resetNumberOfNacksReceived()
                .resetNumberOfBrokenResponses()
                .resetNumberOfNacksSent();
    }

    public TransportState resetNumberOfBrokenResponses() {
        // Assigns a new Counter to each constant instead of zeroing in place, so a Counter
        // reference held elsewhere keeps its old value.
        for (TransportState state : values()) {
            state.mBrokenResponsesReceived = new Counter(Constants.MAX_BROKEN_RESPONSE_RECEIVED);
        }
        return this;
    }

    public TransportState resetNumberOfCommandResends() {
        for (TransportState state : values()) {
            state.mNumberCommandsResent = new Counter(Constants.MAX_COMMAND_RESENDS);
        }
        return this;
    }

    public TransportState resetNumberOfNacksReceived() {
        for (TransportState state : values()) {
            state.mNumberOfNacksReceived = new Counter(Constants.MAX_NACKS_RECEIVED);
        }
        return this;
    }

    public TransportState resetNumberOfNacksSent() {
        for (TransportState state : values()) {
            state.mNumberOfNacksSent = new Counter(Constants.MAX_NACKS_SENT);
        }
        return this;
    }

    /**
     * The default for every event: a constant that does not override it rejects the event as an
     * illegal transition.
     */
    public TransportState send() {
        throw new IllegalStateException("Illegal transition: send() in " + this);
    }

    public TransportState responseReceived() {
        throw new IllegalStateException("Illegal transition: responseReceived() in " + this);
    }

    public TransportState ackReceived() {
        throw new IllegalStateException("Illegal transition: ackReceived() in " + this);
    }

    public TransportState nackReceived() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: nackReceived() in " + this);
    }

    public TransportState brokenResponseReceived() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: brokenResponseReceived() in " + this);
    }

    public TransportState acknowledgeTimeout() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: acknowledgeTimeout() in " + this);
    }

    public TransportState responseTimeout() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: responseTimeout() in " + this);
    }

    public TransportState transportReady() {
        throw new IllegalStateException("Illegal transition: transportReady() in " + this);
    }

    public TransportState transportSleeping() {
        throw new IllegalStateException("Illegal transition: transportSleeping() in " + this);
    }

    public TransportState initializationError() {
        throw new IllegalStateException("Illegal transition: initializationError() in " + this);
    }
    /*
     * HELPER
     */

    public static class Constants {

        /**
         * Broken responses and received NACKs are incremented before the check, so a limit of 3
         * allows two; sent NACKs are checked first, so a limit of 3 allows three.
         */
        public static final int MAX_BROKEN_RESPONSE_RECEIVED = 3;
        public static final int MAX_NACKS_RECEIVED = 3;
        public static final int MAX_NACKS_SENT = 3;
        /**
         * The maximum number of command resends like Ack / Nack is 2. So two resends and on the third time we give up.
         */
        public static final int MAX_COMMAND_RESENDS = 2;

        private Constants() {
        }
    }

    /**
     * Counts upward from zero with no upper bound; isMaxValueReached() only reports when the count
     * has met the limit, and each caller decides whether to check before or after increase().
     */
    public class Counter {

        private final int mAllowedMax;
        private int mCounterValue = 0;

        public Counter(final int allowedMax) {
            mAllowedMax = allowedMax;
        }

        public int getCounterValue() {
            return mCounterValue;
        }

        public void increase() {
            this.mCounterValue++;
        }

        public boolean isMaxValueReached() {
            // Uses >= so a limit of 0 is reached at once, and counts past the limit still report
            // true.
            return mCounterValue >= mAllowedMax;
        }
    }

}
