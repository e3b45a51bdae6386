/*
 * Supplies EventBus with subscriber metadata built ahead of time, so registering an object can
 * look up its handler methods instead of scanning every method of its class. A static initializer
 * builds one SimpleSubscriberInfo per subscriber class and stores it in a shared map through
 * putIndex. EventBus then calls getSubscriberInfo with a concrete class during registration. The
 * map is filled once during class initialization and only read after that. Each entry pairs a
 * handler method name with an event type, thread mode, priority and sticky flag.
 */
package com.weldemex.idhealth.v3;

import com.weldemex.idhealth.clean.bean.MessageEvent;
import com.weldemex.idhealth.clean.module.base.BaseFragment;
import com.weldemex.idhealth.clean.module.course.CourseProjectActivity;
import com.weldemex.idhealth.clean.module.course.task.catalog.CourseTasksFragment;
import com.weldemex.idhealth.clean.module.main.mine.order.MyOrderFragment;
import com.weldemex.idhealth.clean.module.main.mine.study.MyStudyFragment;
import com.weldemex.idhealth.v3.ui.DefaultPageActivity;
import com.weldemex.idhealth.v3.ui.DiscussDetailActivity;
import com.weldemex.idhealth.v3.ui.DownloadManagerActivity;
import com.weldemex.idhealth.v3.ui.LessonDownloadingActivity;
import com.weldemex.idhealth.v3.ui.base.BaseActivity;
import com.weldemex.idhealth.v3.ui.base.clean.BaseDialogFragment;
import com.weldemex.idhealth.v3.ui.base.standard.BaseVPFragment;
import com.weldemex.idhealth.v3.ui.message.NewsFragment;
import com.weldemex.idhealth.v3.ui.message.imList.FriendListActivity;
import com.weldemex.idhealth.v3.ui.study.classroom.ClassroomActivity;
import com.weldemex.idhealth.v3.ui.study.courseset.CourseSetActivity;
import com.weldemex.idhealth.v3.ui.study.download.v1.DownloadSelectActivity;
import com.weldemex.idhealth.v3.ui.study.itembank.exercises.study.ItemBankExerciseStudyActivity;
import com.weldemex.idhealth.v3.ui.study.itembank.exercises.unjoin.ItemBankExerciseActivity;
import com.weldemex.idhealth.v3.ui.study.task.catalog.CourseTasksGammaFragment;
import com.weldemex.idhealth.v3.ui.study.tasks.testpaper.SelectQuestionFragment;
import com.weldemex.idhealth.v3.ui.study.tasks.video.LessonVideoPlayerActivity;
import com.weldemex.idhealth.v3.ui.study.thread.mine.MyThreadFragment;
import com.weldemex.idhealth.v3.ui.user.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Once passed to the EventBus builder as an index, EventBus asks this object for each class in a
 * subscriber's hierarchy. A null answer for a level makes EventBus fall back to reflection for
 * that class. The true flag in every entry lets EventBus go on to the superclass's entry, so
 * handlers declared in base classes such as the BaseActivity and BaseFragment variants are found
 * for subclasses too.
 */
public class ESEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keys are exact Class objects, so two classes with the same simple name in different
     * packages, such as the several BaseActivity or CourseSetActivity types, are separate keys and
     * never overwrite each other.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Created before any putIndex call, and Java runs the whole static block before any caller
        // can reach getSubscriberInfo, so readers always see the complete map.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The three-argument SubscriberMethodInfo defaults to priority 0 and sticky false. This
        // handler therefore runs on the main thread but gets no replay of an earlier sticky event
        // when the object registers. The unqualified MessageEvent here is the imported clean.bean
        // class, not the v3.bean.event one.
        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        // The five-argument form sets priority 0 and sticky true. On registration, EventBus hands
        // this method the last sticky v3.bean.event MessageEvent already posted, then keeps
        // delivering new ones on the main thread.
        putIndex(new SimpleSubscriberInfo(LessonVideoPlayerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // All three methods take the same event type, so one post of a v3 MessageEvent calls each
        // of them. onReceiveMessage runs synchronously on the posting thread and also gets the
        // sticky replay. onFinishTask and onBackStudy are switched to the main thread and get no
        // replay.
        putIndex(new SimpleSubscriberInfo(CourseTasksGammaFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onFinishTask", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBackStudy", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN),
        }));

        // POSTING delivery means the handler runs on whatever thread posted, so work it does on
        // views depends on the poster being on the main thread.
        putIndex(new SimpleSubscriberInfo(MyStudyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // The two-argument form means ThreadMode.POSTING, priority 0 and not sticky. Delivery
        // happens inline on the posting thread.
        putIndex(new SimpleSubscriberInfo(BaseDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ItemBankExerciseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // EventBus resolves each name with its event type as the parameter type. Renaming
        // getReceiveDeleteVideoCacheMessage, or changing its parameter to the other MessageEvent
        // class, without changing this entry breaks registration of DownloadManagerActivity.
        putIndex(new SimpleSubscriberInfo(DownloadManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getReceiveDeleteVideoCacheMessage", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(FriendListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(CourseProjectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(SelectQuestionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(DiscussDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ClassroomActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(CourseSetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(LessonDownloadingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        // Base classes are listed so that subclasses without their own entry still have this
        // handler found. EventBus follows the superclass chain and reaches this key.
        putIndex(new SimpleSubscriberInfo(BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(MyThreadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshList", com.weldemex.idhealth.v3.bean.event.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.clean.module.courseset.CourseSetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Unlike the clean CourseProjectActivity, this one registers two methods.
        // onBackStudyVisible uses the three-argument form, so it runs on the main thread without
        // sticky replay.
        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.v3.ui.study.course.CourseProjectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onBackStudyVisible", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.v3.ui.LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(BaseVPFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.v3.ui.fragment.test.SelectQuestionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.clean.module.classroom.ClassroomActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(MyOrderFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(DownloadSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDownloadStatus", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers are sticky. On registration, the last posted clean MessageEvent is
        // replayed to each: first onReceiveMessage on the registering thread, then onFinishTask,
        // which is dispatched to the main thread.
        putIndex(new SimpleSubscriberInfo(CourseTasksFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onFinishTask", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.v3.ui.study.download.v1.DownloadManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getReceiveDeleteVideoCacheMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(DefaultPageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // onCredentialExpired and onReceiveMessage share one event type with default options, so
        // each post of a v3 MessageEvent invokes both synchronously on the poster's thread. Any
        // filtering by event content has to happen inside the methods.
        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.v3.ui.base.clean.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class),
            new SubscriberMethodInfo("onCredentialExpired", com.weldemex.idhealth.v3.bean.event.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.v3.ui.base.clean.BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.clean.module.base.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class),
            new SubscriberMethodInfo("onCredentialExpired", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.clean.module.base.BaseDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.v3.ui.base.standard.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCredentialExpired", com.weldemex.idhealth.v3.bean.event.MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.v3.ui.study.MyStudyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.v3.ui.study.task.catalog.CourseTasksFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onFinishTask", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.v3.ui.app.DefaultPageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(ItemBankExerciseStudyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.clean.module.thread.mine.MyThreadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshList", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.v3.ui.base.standard.BaseDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.v3.ui.study.thread.DiscussDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.v3.ui.base.standard.BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN),
        }));

        // The only entry with three methods. Only onReceiveStickyMessage is moved to the main
        // thread, and none of the three is sticky despite that method's name. The other two run on
        // the posting thread.
        putIndex(new SimpleSubscriberInfo(com.weldemex.idhealth.v3.ui.base.v3.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveStickyMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCredentialExpired", com.weldemex.idhealth.v3.bean.event.MessageEvent.class),
            new SubscriberMethodInfo("onReceiveMessage", com.weldemex.idhealth.v3.bean.event.MessageEvent.class),
        }));

    }

    /**
     * Keys each entry by the class the info describes, so an entry can never be filed under the
     * wrong class. A second put for the same class would replace the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus during registration, once per class level it inspects. The result must be
     * immutable metadata because the same instance is shared by all registrations of that class.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class without an exact entry, including subclasses of listed
        // classes. EventBus then scans that class reflectively, or moves on to the superclass when
        // it has no subscriber methods.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
