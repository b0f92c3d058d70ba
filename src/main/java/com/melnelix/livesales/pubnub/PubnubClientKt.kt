package com.melnelix.livesales.pubnub
