// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// a channel connection: publish and join succeed (RequestStatus.OK) with stand-in objects,
// reported on the main looper.
package com.phenixrts.express;

import android.os.Handler;
import android.os.Looper;
import com.phenixrts.common.RequestStatus;
import com.phenixrts.pcast.Renderer;
import com.phenixrts.room.RoomService;

/**
 * Only the channel alias, from publish options, or the room alias, from join options, is read: the
 * stream token, stream selection strategy and publish options are ignored, the publish renderer
 * gets no surface, the join renderer gets the render surface from the options, and dispose does
 * nothing.
 */
public class ChannelExpress {
    public interface PublishToChannelCallback {
        void onPublished(RequestStatus status, RoomService roomService, ExpressPublisher publisher, Renderer renderer);
    }

    public interface JoinChannelCallback {
        void onJoined(RequestStatus status, RoomService roomService);
    }

    public interface SubscriberCallback {
        void onSubscribed(RequestStatus status, ExpressSubscriber subscriber, Renderer renderer);
    }

    private final ChannelExpressOptions options;
    private final PCastExpress pCastExpress;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ChannelExpress(ChannelExpressOptions options) {
        this.options = options;
        this.pCastExpress = new PCastExpress(options != null && options.roomExpressOptions != null
                ? options.roomExpressOptions.pCastExpressOptions : null);
    }

    public PCastExpress getPCastExpress() {
        return pCastExpress;
    }

    public void publishToChannel(PublishToChannelOptions options, final PublishToChannelCallback callback) {
        final String alias = options.channelOptions != null ? options.channelOptions.alias : null;
        mainHandler.post(() -> callback.onPublished(RequestStatus.OK, new RoomService(alias),
                new ExpressPublisher(), new Renderer(null)));
    }

    public void joinChannel(JoinChannelOptions options, final JoinChannelCallback joinCallback,
            final SubscriberCallback subscriberCallback) {
        final String alias = options.joinRoomOptions != null ? options.joinRoomOptions.roomAlias : null;
        final Renderer renderer = new Renderer(options.renderSurface);
        mainHandler.post(() -> {
            joinCallback.onJoined(RequestStatus.OK, new RoomService(alias));
            subscriberCallback.onSubscribed(RequestStatus.OK, new ExpressSubscriber(), renderer);
        });
    }

    public void dispose() {
    }
}
