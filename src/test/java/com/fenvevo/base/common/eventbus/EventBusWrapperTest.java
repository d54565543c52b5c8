/*
 * Checks that a sticky event posted through EventBusWrapper reaches a subscriber registered
 * afterwards, and that once it is removed by its class it no longer reaches subscribers registered
 * later.
 */
package com.fenvevo.base.common.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class EventBusWrapperTest {

    public static class Result {
    }

    public static class Subscriber {
        Result received;

        /**
         * sticky = true lets EventBus hand the last posted Result to this method when the
         * subscriber registers.
         */
        @Subscribe(sticky = true)
        public void onResult(Result result) {
            received = result;
        }
    }

    @Test
    public void stickyEventReachesLaterSubscribersUntilRemoved() {
        EventBusWrapper bus = new EventBusWrapper(EventBus.builder().build());
        Result result = new Result();
        bus.postStickyEvent(result);

        Subscriber late = new Subscriber();
        bus.register(late);
        // Registering the same object a second time must not throw, or the test never reaches its
        // asserts.
        bus.register(late);
        assertEquals(result, late.received);

        bus.removeStickyEvent(Result.class);
        Subscriber later = new Subscriber();
        bus.register(later);
        assertNull(later.received);
    }
}
