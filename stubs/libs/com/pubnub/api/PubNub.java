// Stand-in for the PubNub Java client (com.pubnub.api.*): the served client cannot reach its service here.
// Messages go to the subscribers of their channel in this process, through [PubNub]'s in-process network:
// a client. Channels are kept per subscribe key; each message is handed to the listeners of every
// client subscribed to its channel, on one delivery thread, in the order published.
package com.pubnub.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pubnub.api.builder.SubscribeBuilder;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.endpoints.pubsub.Publish;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PubNub {
    /** subscribe key + channel -> the clients subscribed to it. */
    private static final Map<String, Set<PubNub>> channels = new ConcurrentHashMap<>();
    private static final ExecutorService delivery = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "PubNub delivery");
        t.setDaemon(true);
        return t;
    });

    private final PNConfiguration configuration;
    private final List<SubscribeCallback> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> subscribed = ConcurrentHashMap.newKeySet();

    public PubNub(PNConfiguration configuration) {
        this.configuration = configuration;
    }

    public PNConfiguration getConfiguration() {
        return configuration;
    }

    public void addListener(SubscribeCallback listener) {
        listeners.add(listener);
    }

    public void removeListener(SubscribeCallback listener) {
        listeners.remove(listener);
    }

    /** Ends the client: it leaves its channels and gets no more messages. */
    public void destroy() {
        unsubscribeAll();
        listeners.clear();
    }

    public SubscribeBuilder subscribe() {
        return new SubscribeBuilder(this);
    }

    public Publish publish() {
        return new Publish(this);
    }

    public void unsubscribeAll() {
        for (String key : subscribed) {
            Set<PubNub> clients = channels.get(key);
            if (clients != null) clients.remove(this);
        }
        subscribed.clear();
    }

    private static String key(String subscribeKey, String channel) {
        return subscribeKey + "/" + channel;
    }

    /** Called by [SubscribeBuilder.execute]. */
    public void subscribeTo(List<String> names) {
        for (String channel : names) {
            String key = key(configuration.getSubscribeKey(), channel);
            channels.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet()).add(this);
            subscribed.add(key);
        }
    }

    /**
     * Called by [Publish.async]: queues the message for the channel's subscribers, then runs [sent]
     * on the delivery thread. Returns false when the client has no publish key.
     */
    public boolean send(String channel, Object message, Runnable sent) {
        if (configuration.getPublishKey() == null || channel == null) return false;
        // the message travels as JSON, as over the wire
        final String json = new Gson().toJson(message);
        final String publisher = configuration.getUserId().getValue();
        final String key = key(configuration.getSubscribeKey(), channel);
        delivery.execute(() -> {
            Set<PubNub> clients = channels.get(key);
            if (clients != null) {
                for (PubNub client : clients) {
                    JsonElement element = new Gson().fromJson(json, JsonElement.class);
                    PNMessageResult result = new PNMessageResult(element, channel, publisher);
                    for (SubscribeCallback listener : client.listeners) {
                        try {
                            listener.message(client, result);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            sent.run();
        });
        return true;
    }
}
