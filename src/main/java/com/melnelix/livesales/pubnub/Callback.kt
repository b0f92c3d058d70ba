package com.melnelix.livesales.pubnub

import com.pubnub.api.callbacks.SubscribeCallback

/**
 * A PubNub listener whose events all default to doing nothing; subclasses override what they use.
 */
abstract class Callback : SubscribeCallback.BaseSubscribeCallback()
