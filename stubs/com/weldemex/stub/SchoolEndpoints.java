package com.weldemex.stub;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Part of the stand-in for the e-learning site's server (see SiteServer).
 */
class SchoolEndpoints {

    private final SiteServer mServer;

    SchoolEndpoints(SiteServer server) {
        mServer = server;
    }

    /**
     * The answer to a request of this part, or null when the request is not one of its own.
     */
    MockResponse dispatch(RecordedRequest request) {
        return null;
    }
}
