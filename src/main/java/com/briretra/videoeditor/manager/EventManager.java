/*
 * Wraps each app-wide notification in a new event object and posts it on the default greenrobot
 * EventBus, so senders need no reference to the screens that react. Every method builds a fresh
 * instance, copies any arguments into it through setters, and then posts. The bus delivers the
 * event to whichever subscribers are registered for that event class at the moment of the post. No
 * state is kept between calls, so the methods can be used in any order.
 */
package com.briretra.videoeditor.manager;

import com.briretra.videoeditor.data.database.currentGame.CurrentGameEntity;
import com.briretra.videoeditor.data.entity.Associate;
import com.briretra.videoeditor.data.localevent.CurrentGameEvent;
import com.briretra.videoeditor.data.localevent.LoginEvent;
import com.briretra.videoeditor.data.localevent.RefreshWorkroomEditEvent;
import com.briretra.videoeditor.data.localevent.RefreshWorkroomListViewEvent;
import com.briretra.videoeditor.data.localevent.SearchGame2VideoShareEvent;
import com.briretra.videoeditor.data.localevent.Share2VideoShareEvent;
import com.briretra.videoeditor.data.localevent.ShareStartEvent;
import com.briretra.videoeditor.data.localevent.ShareUploadVideoEvent;
import com.briretra.videoeditor.data.localevent.UpdateAvatarEvent;
import com.briretra.videoeditor.data.localevent.UserInformationEvent;
import com.briretra.videoeditor.data.localevent.VideoUploadStatusEvent;
import com.briretra.videoeditor.data.modle.event.AllChannelEvent;
import com.briretra.videoeditor.data.modle.event.MainFragmentStatusEvent;
import com.briretra.videoeditor.data.modle.event.Message2ScreenRecordEvent;
import com.briretra.videoeditor.data.modle.event.ShowDialogEvent;

import de.greenrobot.event.EventBus;

/**
 * Holds only static helpers, so there is no instance to create and no shared state beyond the
 * default bus itself.
 */
public class EventManager {
    public static void postUserInformationEvent(){
        UserInformationEvent userInformationEvent = new UserInformationEvent();
        EventBus.getDefault().post(userInformationEvent);
    }

    public static void postRefreshWorkroomEvent() {
        RefreshWorkroomEditEvent refreshWorkroomEditEvent = new RefreshWorkroomEditEvent();
        EventBus.getDefault().post(refreshWorkroomEditEvent);
    }

    public static void postLoginEvent() {
        LoginEvent loginEvent = new LoginEvent();
        EventBus.getDefault().post(loginEvent);
    }

    public static void postUpdateAvatarEvent() {
        UpdateAvatarEvent updateAvatarEvent = new UpdateAvatarEvent();
        EventBus.getDefault().post(updateAvatarEvent);
    }

    /**
     * Subscribers can read the Associate only from the event, so it is set on the event before
     * posting.
     */
    public static void postSearchGame2VideoShareEvent(Associate associate) {
        SearchGame2VideoShareEvent searchGame2VideoShareEvent = new SearchGame2VideoShareEvent();
        searchGame2VideoShareEvent.setAssociate(associate);
        EventBus.getDefault().post(searchGame2VideoShareEvent);
    }
    public static void postShare2VideoShareEvent(String channel) {
        Share2VideoShareEvent share2VideoShareEvent = new Share2VideoShareEvent();
        share2VideoShareEvent.setShareChannel(channel);
        EventBus.getDefault().post(share2VideoShareEvent);
    }
    /**
     * All fields are filled before post, because subscribers using the default delivery mode run
     * inside the post call and would otherwise see unset values.
     */
    public static void postShareUploadVideoEvent(String channel, String url,String imageUrl) {
        ShareUploadVideoEvent shareUploadVideoEvent = new ShareUploadVideoEvent();
        shareUploadVideoEvent.setShareChannel(channel);
        shareUploadVideoEvent.setUrl(url);
        shareUploadVideoEvent.setImageUrl(imageUrl);
        EventBus.getDefault().post(shareUploadVideoEvent);
    }

    /**
     * The parameter order is status, videoName, path, which differs from the order of the setter
     * calls below, so callers must follow the signature.
     */
    public static void postVideoUploadStatusEvent(String status,String videoName,String path) {
        VideoUploadStatusEvent event = new VideoUploadStatusEvent();
        event.setStatus(status);
        event.setPath(path);
        event.setVideoName(videoName);
        EventBus.getDefault().post(event);
    }

    public static void postRefreshWorkroomListViewEvent() {
        RefreshWorkroomListViewEvent event = new RefreshWorkroomListViewEvent();
        EventBus.getDefault().post(event);
    }

    public static void postShareStartEvent() {
        ShareStartEvent event = new ShareStartEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Subscribers receive the given entity only through the event, so it is attached before the
     * post.
     */
    public static void postCurrentGameEvent(CurrentGameEntity currentGameEntity) {
        CurrentGameEvent event = new CurrentGameEvent();
        event.setEntity(currentGameEntity);
        EventBus.getDefault().post(event);
    }

    public static void postMessage2ScreenRecordEvent() {
        Message2ScreenRecordEvent event = new Message2ScreenRecordEvent();
        EventBus.getDefault().post(event);
    }
    public static void postShowDialogEvent(String outputPath) {
        ShowDialogEvent event = new ShowDialogEvent();
        event.setPath(outputPath);
        EventBus.getDefault().post(event);
    }

    /**
     * The boolean is forwarded unchanged; its meaning is decided by the subscriber of
     * MainFragmentStatusEvent.
     */
    public static void postChangeMainFragmentStatus(boolean status){
        MainFragmentStatusEvent mainFragmentStatusEvent = new MainFragmentStatusEvent();
        mainFragmentStatusEvent.setStatus(status);
        EventBus.getDefault().post(mainFragmentStatusEvent);
    }

    public static void postAllChannelEvent(){
        AllChannelEvent allChannelEvent = new AllChannelEvent();
        EventBus.getDefault().post(allChannelEvent);
    }

}
