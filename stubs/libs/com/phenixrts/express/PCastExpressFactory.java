// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// builders of session and publish options.
package com.phenixrts.express;

import com.phenixrts.pcast.UserMediaStream;

/**
 * The builders copy their arguments into option objects unchanged, and capabilities default to an
 * empty array; the unrecoverable-error callback is stored, but neither ChannelExpress nor
 * PCastExpress ever calls it, so it never fires.
 */
public final class PCastExpressFactory {
    private PCastExpressFactory() {
    }

    public static PCastExpressOptionsBuilder createPCastExpressOptionsBuilder() {
        return new PCastExpressOptionsBuilder();
    }

    public static PublishOptionsBuilder createPublishOptionsBuilder() {
        return new PublishOptionsBuilder();
    }

    public static class PCastExpressOptionsBuilder {
        private String authenticationToken;
        private PCastExpressOptions.UnrecoverableErrorCallback unrecoverableErrorCallback;

        public PCastExpressOptionsBuilder withUnrecoverableErrorCallback(
                PCastExpressOptions.UnrecoverableErrorCallback callback) {
            this.unrecoverableErrorCallback = callback;
            return this;
        }

        public PCastExpressOptionsBuilder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public PCastExpressOptions buildPCastExpressOptions() {
            return new PCastExpressOptions(authenticationToken, unrecoverableErrorCallback);
        }
    }

    public static class PublishOptionsBuilder {
        private UserMediaStream userMediaStream;
        private String streamToken;
        private boolean skipRetryOnUnauthorized;
        private String[] capabilities = new String[0];

        public PublishOptionsBuilder withUserMedia(UserMediaStream userMediaStream) {
            this.userMediaStream = userMediaStream;
            return this;
        }

        public PublishOptionsBuilder withStreamToken(String streamToken) {
            this.streamToken = streamToken;
            return this;
        }

        public PublishOptionsBuilder withSkipRetryOnUnauthorized() {
            this.skipRetryOnUnauthorized = true;
            return this;
        }

        public PublishOptionsBuilder withCapabilities(String[] capabilities) {
            this.capabilities = capabilities;
            return this;
        }

        public PublishOptions buildPublishOptions() {
            return new PublishOptions(userMediaStream, streamToken, skipRetryOnUnauthorized, capabilities);
        }
    }
}
