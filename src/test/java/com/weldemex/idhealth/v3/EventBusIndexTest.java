/*
 * Robolectric tests for the EventBus subscriber index. The first checks that starting the app
 * installs exactly one index in the default bus, and that an activity found through that index
 * gets a sticky event at registration and a plain one while registered, then unregisters on
 * destroy. The second registers and unregisters every indexed class and compares each indexed
 * handler's thread mode, sticky flag and priority with its own @Subscribe annotation.
 */
package com.weldemex.idhealth.v3;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;
import com.weldemex.idhealth.v3.ui.study.tasks.video.LessonVideoPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.SubscriberMethod;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The runner creates the application object, which the first test expects to be WeldemexApp.app.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusIndexTest {

    /** Overrides the indexed handler without an annotation, so it is reached only through the index entry. */
    public static class ProbeActivity extends LessonVideoPlayerActivity {
        /**
         * Events in arrival order: the sticky one first, then the later post.
         */
        final List<Object> received = new ArrayList<>();

        @Override
        public void onReceiveStickyMessage(MessageEvent event) {
            received.add(event);
        }
    }

    @Test
    public void appStartInstallsTheIndexAndSubscribersReceiveEvents() {
        assertSame(WeldemexApp.app, org.robolectric.RuntimeEnvironment.getApplication());
        // EventBus's toString reports how many indexes were added, so this fails if the default
        // bus was built without the index or with more than one.
        assertTrue(EventBus.getDefault().toString().contains("indexCount=1"));

        MessageEvent<String> sticky = new MessageEvent<>("earlier", 4);
        // Posted before the activity exists, so only sticky delivery at registration can bring it.
        EventBus.getDefault().postSticky(sticky);
        // setup runs the lifecycle up to resumed; the next assertion checks that the activity had
        // registered by then.
        ActivityController<ProbeActivity> controller = Robolectric.buildActivity(ProbeActivity.class).setup();
        ProbeActivity probe = controller.get();
        assertTrue(EventBus.getDefault().isRegistered(probe));
        // Exactly one: sticky delivery happened once, and only sticky handlers get it.
        // ProbeActivity has no index entry and no annotated methods, so EventBus reaches the
        // superclass's index entry and the invoked method dispatches to the override.
        assertEquals(1, probe.received.size());
        assertSame(sticky, probe.received.get(0));

        MessageEvent<String> later = new MessageEvent<>("later", 1);
        EventBus.getDefault().post(later);
        // A main-thread handler posted to from the main thread runs at once, so the event is
        // already recorded without waiting.
        assertSame(later, probe.received.get(1));

        // The default bus is shared across tests, so the sticky event is removed to keep it from
        // reaching later subscribers.
        EventBus.getDefault().removeStickyEvent(sticky);
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(probe));
    }

    /**
     * getDeclaredField searches only the object's own class, enough for SubscriberMethod's
     * package-private fields.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyIndexedClassRegistersAndResolvesItsHandlers() throws Exception {
        // The index's private static map from subscriber class to its handler list.
        Field indexField = ESEventBusIndex.class.getDeclaredField("SUBSCRIBER_INDEX");
        indexField.setAccessible(true);
        Map<Class<?>, SubscriberInfo> index = (Map<Class<?>, SubscriberInfo>) indexField.get(null);
        // Adding or removing a subscriber class changes this count and must update it.
        assertEquals(43, index.size());
        ESEventBusIndex lookup = new ESEventBusIndex();
        for (Class<?> subscriber : index.keySet()) {
            // Needs a public no-argument constructor; the activities are created without any
            // lifecycle, just to let register build their handler lists, which throws on a set
            // EventBus cannot resolve.
            Object instance = subscriber.newInstance();
            EventBus.getDefault().register(instance);
            EventBus.getDefault().unregister(instance);
            SubscriberInfo info = lookup.getSubscriberInfo(subscriber);
            for (SubscriberMethod method : info.getSubscriberMethods()) {
                Method handler = (Method) field(method, "method");
                Subscribe subscribe = handler.getAnnotation(Subscribe.class);
                // A null annotation means the index lists a method that is not annotated; each
                // message is the handler's signature, naming the failing method.
                assertNotNull(handler.toString(), subscribe);
                assertEquals(handler.toString(), field(method, "threadMode"), subscribe.threadMode());
                assertEquals(handler.toString(), field(method, "sticky"), subscribe.sticky());
                assertEquals(handler.toString(), field(method, "priority"), subscribe.priority());
            }
        }
        // ProbeActivity has no entry, so the first test's delivery went through the superclass's
        // entry.
        assertNull(lookup.getSubscriberInfo(ProbeActivity.class));
    }
}
