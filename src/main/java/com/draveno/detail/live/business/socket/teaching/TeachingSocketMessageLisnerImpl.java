/*
 * Fans socket callbacks out to whatever registered for them. The class implements the wheat,
 * live-control, white-board, room and exam callback interfaces, and replays each callback, in
 * registration order, to every listener in the matching list; exam callbacks go to a single
 * listener that can be set. Each list is created on first add and discarded by clear, so a
 * callback that arrives before any add or after clear just returns. Registration and dispatch use
 * the same ArrayLists, and nothing here synchronizes them.
 */
package com.draveno.detail.live.business.socket.teaching;

import com.draveno.common.bean.UserBean;
import com.draveno.detail.live.bean.QuestionBean;
import com.draveno.detail.live.business.socket.base.BaseSocketMessageLisnerImpl;
import com.draveno.detail.live.business.socket.teaching.callback.ExamListner;
import com.draveno.detail.live.business.socket.teaching.callback.LiveControllListner;
import com.draveno.detail.live.business.socket.teaching.callback.RoomManngerListner;
import com.draveno.detail.live.business.socket.teaching.callback.SimpleWheatLisnter;
import com.draveno.detail.live.business.socket.teaching.callback.WhiteBroadListner;

import java.util.ArrayList;
import java.util.List;

public class TeachingSocketMessageLisnerImpl extends BaseSocketMessageLisnerImpl implements SimpleWheatLisnter, LiveControllListner, WhiteBroadListner, RoomManngerListner, ExamListner {

    /**
     * Holds the wheat listeners in registration order; it is null until the first add and again
     * after clear.
     */
    private List<SimpleWheatLisnter> mSimpleWheatLisnterList;
    private List<LiveControllListner> mControllListnerList;
    private List<WhiteBroadListner> mWhiteBroadListnerList;
    private List<RoomManngerListner> mRoomManngerListnerList;
    private ExamListner mExamListner;

    /**
     * There is no duplicate check: a listener added twice gets every wheat callback twice, and one
     * remove call takes out only one of its two entries.
     */
    public void addSimpleWheatLisnter(SimpleWheatLisnter lisnter) {
        if (mSimpleWheatLisnterList == null) {
            mSimpleWheatLisnterList = new ArrayList<>(1);
        }
        mSimpleWheatLisnterList.add(lisnter);
    }

    public void removeSimpleWheatLisnter(SimpleWheatLisnter lisnter) {
        // A null or unregistered listener makes this a no-op; ArrayList.remove drops only the
        // first equal entry.
        if (mSimpleWheatLisnterList == null || lisnter == null || !mSimpleWheatLisnterList.contains(lisnter)) {
            return;
        }
        mSimpleWheatLisnterList.remove(lisnter);
    }

    public void addLiveControllListner(LiveControllListner listner) {
        if (mControllListnerList == null) {
            mControllListnerList = new ArrayList<>(1);
        }
        mControllListnerList.add(listner);
    }

    public void removeLiveControllListner(LiveControllListner listner) {
        if (mControllListnerList == null || listner == null || !mControllListnerList.contains(listner)) {
            return;
        }
        mControllListnerList.remove(listner);
    }

    public void addWhiteBroadListner(WhiteBroadListner listner) {
        if (mWhiteBroadListnerList == null) {
            mWhiteBroadListnerList = new ArrayList<>(1);
        }
        mWhiteBroadListnerList.add(listner);
    }

    public void removeWhiteBroadListner(WhiteBroadListner listner) {
        // Unlike the two removers above, this one does not screen out null, so removing null
        // deletes a null entry if one was added.
        if (mWhiteBroadListnerList == null || !mWhiteBroadListnerList.contains(listner)) {
            return;
        }
        mWhiteBroadListnerList.remove(listner);
    }

    public void addRoomManngerListner(RoomManngerListner listner) {
        if (mRoomManngerListnerList == null) {
            mRoomManngerListnerList = new ArrayList<>(1);
        }
        mRoomManngerListnerList.add(listner);
    }

    public void removeRoomManngerListner(RoomManngerListner listner) {
        if (mRoomManngerListnerList == null || !mRoomManngerListnerList.contains(listner)) {
            return;
        }
        mRoomManngerListnerList.remove(listner);
    }

    @Override
    public void muteAudio(String uid, boolean isSelfUpdate) {
        // A null list means no listener was ever added or clear has run, so the method returns
        // without creating an empty list.
        if (mControllListnerList == null) {
            return;
        }
        // The loop uses the list's iterator, so a listener must not add or remove listeners of
        // this kind inside the callback, or ArrayList throws ConcurrentModificationException.
        for (LiveControllListner listner : mControllListnerList) {
            listner.muteAudio(uid, isSelfUpdate);
        }
    }

    @Override
    public void muteVideo(String uid, boolean isSelfUpdate) {
        if (mControllListnerList == null) {
            return;
        }
        for (LiveControllListner listner : mControllListnerList) {
            listner.muteVideo(uid, isSelfUpdate);
        }
    }

    @Override
    public void applyWheat(String avuid, boolean isSelfUpdate) {
        if (mSimpleWheatLisnterList == null) {
            return;
        }
        for (SimpleWheatLisnter listner : mSimpleWheatLisnterList) {
            listner.applyWheat(avuid, isSelfUpdate);
        }
    }

    @Override
    public void argreeUpWheat(UserBean item, boolean isSelfUpdate) {
        if (mSimpleWheatLisnterList == null) {
            return;
        }
        for (SimpleWheatLisnter listner : mSimpleWheatLisnterList) {
            listner.argreeUpWheat(item, isSelfUpdate);
        }
    }

    @Override
    public void downWheat(UserBean bean, boolean isSelfUpdate) {
        if (mSimpleWheatLisnterList == null) {
            return;
        }
        for (SimpleWheatLisnter listner : mSimpleWheatLisnterList) {
            listner.downWheat(bean, isSelfUpdate);
        }
    }

    /**
     * Whiteboard permission changes go only to the white-board listeners, not to the live-control
     * ones.
     */
    @Override
    public void setPermisson(String uid, boolean isSelfUpdate) {
        if (mWhiteBroadListnerList == null) {
            return;
        }
        for (WhiteBroadListner listner : mWhiteBroadListnerList) {
            listner.setPermisson(uid, isSelfUpdate);
        }
    }

    @Override
    public void forbiddenAllUser(boolean isSelfUpdate) {
        if (mRoomManngerListnerList == null) {
            return;
        }
        for (RoomManngerListner listner : mRoomManngerListnerList) {
            listner.forbiddenAllUser(isSelfUpdate);
        }
    }

    @Override
    public void forbiddenUser(String uid, boolean isSelfUpdate) {
        if (mRoomManngerListnerList == null) {
            return;
        }
        for (RoomManngerListner listner : mRoomManngerListnerList) {
            listner.forbiddenUser(uid, isSelfUpdate);
        }
    }

    /**
     * Unlike the other room callbacks, a kick carries no isSelfUpdate flag; each room listener
     * receives only the uid.
     */
    @Override
    public void kickUser(String uid) {
        if (mRoomManngerListnerList == null) {
            return;
        }
        for (RoomManngerListner listner : mRoomManngerListnerList) {
            listner.kickUser(uid);
        }
    }

    @Override
    public void clear() {
        // The base class is cleared first, then each list is emptied and nulled; a later add
        // recreates its list, so the object can be used again after clear.
        super.clear();
        if (mSimpleWheatLisnterList != null) {
            mSimpleWheatLisnterList.clear();
            mSimpleWheatLisnterList = null;
        }
        if (mControllListnerList != null) {
            mControllListnerList.clear();
            mControllListnerList = null;
        }
        if (mWhiteBroadListnerList != null) {
            mWhiteBroadListnerList.clear();
            mWhiteBroadListnerList = null;
        }
        if (mRoomManngerListnerList != null) {
            mRoomManngerListnerList.clear();
            mRoomManngerListnerList = null;
        }
        mExamListner = null;
    }

    /**
     * Replaces any earlier exam listener rather than adding another; passing null stops exam
     * callbacks.
     */
    public void setExamListner(ExamListner listner) {
        mExamListner = listner;
    }

    @Override
    public void sendQuestion(QuestionBean questionBean) {
        // With no exam listener set, questions are dropped, not queued.
        if (mExamListner != null) {
            mExamListner.sendQuestion(questionBean);
        }
    }

    @Override
    public void updateExam() {
        if (mExamListner != null) {
            mExamListner.updateExam();
        }
    }
}
